/*
 * Wraps the list of language entries held in the field language; getLanguage returns it as stored,
 * null until set.
 */
package com.fenrorex.common.entity;

import java.util.List;

/**
 * 获取所有语言返回结果实体
 */
public class LangParamsListEntity {

    private List<LangParamsEntity> language;

    public List<LangParamsEntity> getLanguage() {
        return language;
    }

    public void setLanguage(List<LangParamsEntity> language) {
        this.language = language;
    }
}
