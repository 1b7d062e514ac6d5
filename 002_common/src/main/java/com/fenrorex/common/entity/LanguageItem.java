package com.fenrorex.common.entity;

/**
 * One row of a language picker: the language's id, name and child name, whether it is the checked
 * one, and the row type (0 all languages, 1 history, 2 section header).
 */
public class LanguageItem {
    private int id;
    private String name;
    private String childName;
    private boolean checked;
    private int type;

    public LanguageItem() {
    }

    public LanguageItem(int id, String name, String childName, boolean checked) {
        this.id = id;
        this.name = name;
        this.childName = childName;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChildName() {
        return childName;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
