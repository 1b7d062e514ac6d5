package com.fenrorex.universal.entity.flag;

/**
 * Stand-in for the device framework's flag entry: the flag image and the language's name in each
 * system language, from the same object of assets/language.json as the Language.
 */
public class Flag {
    private int id;
    private String flag;
    private String subname_zh;
    private String subname_hk;
    private String subname_en;
    private String subname_ja;
    private String subname_ko;
    private String subname_es;

    public int getId() {
        return id;
    }

    public String getFlag() {
        return flag;
    }

    public String getSubname_zh() {
        return subname_zh;
    }

    public String getSubname_hk() {
        return subname_hk;
    }

    public String getSubname_en() {
        return subname_en;
    }

    public String getSubname_ja() {
        return subname_ja;
    }

    public String getSubname_ko() {
        return subname_ko;
    }

    public String getSubname_es() {
        return subname_es;
    }
}
