/*
 * Process-wide singleton over one private SharedPreferences file whose name and key come from
 * string resources; it stores the conversation font size.
 */
package com.fenrorex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrorex.common.PartnerConstants;
import com.fenrorex.common.R;

/**
 *
 * 公共 sharedpreference manager
 */

public class CommonPrefs {

    private static CommonPrefs preferencesUtils = null;

    /**
     * Created lazily on the first call; later calls ignore their context argument and return the
     * first instance, which holds the first caller's context.
     */
    public static CommonPrefs getInstances(Context context) {
        if (null == preferencesUtils) {
            preferencesUtils = new CommonPrefs(context);
        }
        return preferencesUtils;
    }

    private SharedPreferences preferences;
    private Context context;

    private CommonPrefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(context.getString(R.string.preference_playback_setting_key),
                Context.MODE_PRIVATE);
    }

    /**
     * 获取字体大小
     */
    public int getFontSize() {
        // Returns FONT_DEFAULT when no size has been stored yet.
        return preferences.getInt(context.getString(R.string.preference_key_conv_font_size), PartnerConstants.FONT_DEFAULT);
    }

    /**
     * 设置字体大小
     */
    public void setFontSize(int fontSize) {
        // commit writes synchronously before returning, and its success flag is dropped, so a
        // failed write goes unnoticed here.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getString(R.string.preference_key_conv_font_size), fontSize);
        editor.commit();
    }
}
