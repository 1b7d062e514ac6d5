package com.fenrorex.universal.utils;

import android.content.Context;
import android.util.SparseArray;

import com.fenrorex.universal.entity.language.Language;

/**
 * Stand-in for the device framework's language helper: the languages of the app's
 * assets/language.json, read as ConfigUtils reads them.
 */
public class LanguageHelper {
    private final Context context;

    private LanguageHelper(Context context) {
        this.context = context;
    }

    public static LanguageHelper build(Context context) {
        return new LanguageHelper(context);
    }

    public SparseArray<Language> getLanguage() {
        return ConfigUtils.INSTANCE.getLanguages(context);
    }

    public Language getLanguage(int id) {
        return ConfigUtils.INSTANCE.getLanguage(context, id);
    }
}
