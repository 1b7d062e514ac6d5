/*
 * Reads the current system locale and maps it to an integer language code that callers use instead
 * of the locale itself.
 */
package com.fenrorex.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class SysLangUtls {

    /**
     * Get system current language
     */
    public static Locale getLocalLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Reads the configuration's single locale field, so only the first locale counts when
        // several are set.
        return configuration.locale;
    }

    /**
     * Get system language code
     */
    public static int getSysLanguage(Context context) {
        Locale local = getLocalLanguage(context);
        // 0 is both the code for Simplified Chinese in China and the fallback, so a null locale or
        // any unmatched locale also returns 0.
        int language = 0;
        if (null != local) {
            // Chinese, Japanese and Korean must match language, country and variant. Example:
            // zh_HK and a bare "ko" with no country both fall through to 0.
            if (Locale.CHINA.getLanguage().equals(local.getLanguage())
                    && Locale.CHINA.getISO3Country().equals(local.getISO3Country())
                    && Locale.CHINA.getVariant().equals(local.getVariant())) {
                language = 0;
            } else if (Locale.TAIWAN.getLanguage().equals(local.getLanguage())
                    && Locale.TAIWAN.getISO3Country().equals(local.getISO3Country())
                    && Locale.TAIWAN.getVariant().equals(local.getVariant())) {
                language = 1;
            } else if (Locale.JAPAN.getLanguage().equals(local.getLanguage())
                    && Locale.JAPAN.getISO3Country().equals(local.getISO3Country())
                    && Locale.JAPAN.getVariant().equals(local.getVariant())) {
                language = 3;
            } else if (Locale.ENGLISH.getLanguage().equals(local.getLanguage())) {
                language = 2;
            } else if (Locale.KOREA.getLanguage().equals(local.getLanguage())
                    && Locale.KOREA.getISO3Country().equals(local.getISO3Country())
                    && Locale.KOREA.getVariant().equals(local.getVariant())) {
                language = 4;
            } else if (new Locale("es", "ES").getLanguage().equals(local.getLanguage())) {
                language = 5;
            }
        }
        return language;
    }
}
