package com.fenrorex.universal.entity.language;

/**
 * Stand-in for the device framework's language entry, one object of the app's
 * assets/language.json.
 */
public class Language {
    private int id;
    private String name;
    private String subname;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubname() {
        return subname;
    }

    @Override
    public String toString() {
        return "Language{id=" + id + ", name='" + name + "'}";
    }
}
