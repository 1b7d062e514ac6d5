/*
 * Returns the locale held in the context's current resource configuration, read through the
 * deprecated locale field.
 */
package com.fenrorex.common.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class SysLangUtls {

    public static Locale getLocalLanguage(Context context){
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.locale;
    }
}
