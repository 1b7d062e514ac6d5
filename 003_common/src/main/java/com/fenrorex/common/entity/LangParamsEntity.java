/*
 * Carries one language entry: a numeric ID, a name, a flag string and four subname variants. Each
 * variant is keyed by the suffix en, hk, zh or ja. It is a plain bean with one getter and setter
 * per field and no checks, so every field stays null or 0 until it is set.
 */
package com.fenrorex.common.entity;

public class LangParamsEntity {

    private int id;
    private String name;
    /**
     * Each suffix has its own field and accessor pair, so adding a variant means adding a field, a
     * getter and a setter.
     */
    private String subname_en;
    private String subname_hk;
    private String subname_zh;
    private String subname_ja;
    private String flag;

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

    public String getSubname_en() {
        return subname_en;
    }

    public void setSubname_en(String subname_en) {
        this.subname_en = subname_en;
    }

    public String getSubname_hk() {
        return subname_hk;
    }

    public void setSubname_hk(String subname_hk) {
        this.subname_hk = subname_hk;
    }

    public String getSubname_zh() {
        return subname_zh;
    }

    public void setSubname_zh(String subname_zh) {
        this.subname_zh = subname_zh;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSubname_ja() {
        return subname_ja;
    }

    public void setSubname_ja(String subname_ja) {
        this.subname_ja = subname_ja;
    }
}
