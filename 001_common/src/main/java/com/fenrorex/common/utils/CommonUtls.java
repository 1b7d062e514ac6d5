/*
 * Static helpers that map the device locale to the app's language ids and locale codes, find the
 * configured language whose localized subname contains a search text, report connectivity, strip
 * punctuation and warn when external storage is low. Locale mapping and the subname search share
 * the PartnerConstants language ids.
 */
package com.fenrorex.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.fenrorex.common.PartnerConstants;
import com.fenrorex.common.view.DialogHelper;
import com.fenrorex.logger.Logger;
import com.fenrorex.universal.entity.flag.Flag;
import com.fenrorex.universal.entity.language.Language;
import com.fenrorex.universal.utils.ConfigUtils;
import com.fenrorex.universal.utils.FileUtils;

import java.util.List;
import java.util.Locale;

/**
 *
 * 公共工具类
 */

public class CommonUtls {

    /**
     * Returns the PartnerConstants language id for the current configuration locale, falling back
     * to the Chinese id when the locale is null or matches no branch.
     */
    public static int getLangIdByLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Each branch needs language, ISO3 country and variant all equal to the constant. For
        // example zh_HK has language zh but country HKG, which is neither CHN nor TWN, so it falls
        // through to the Chinese default.
        if (locale != null && Locale.CHINA.getLanguage().equals(locale.getLanguage())
                && Locale.CHINA.getISO3Country().equals(locale.getISO3Country())
                && Locale.CHINA.getVariant().equals(locale.getVariant()))
            return PartnerConstants.LANG_CHINE_ID;
        else if (locale != null && Locale.TAIWAN.getLanguage().equals(locale.getLanguage())
                && Locale.TAIWAN.getISO3Country().equals(locale.getISO3Country())
                && Locale.TAIWAN.getVariant().equals(locale.getVariant()))
            return PartnerConstants.LANG_TAIWAN_ID;
        else if (locale != null && Locale.JAPAN.getLanguage().equals(locale.getLanguage())
                && Locale.JAPAN.getISO3Country().equals(locale.getISO3Country())
                && Locale.JAPAN.getVariant().equals(locale.getVariant()))
            return PartnerConstants.LANG_JAPAN_ID;
        else if (locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage())
                && Locale.ENGLISH.getISO3Country().equals(locale.getISO3Country())
                && Locale.ENGLISH.getVariant().equals(locale.getVariant()))
            return PartnerConstants.LANG_ENGLISH_ID;
        else if (locale != null && Locale.KOREA.getLanguage().equals(locale.getLanguage())
                && Locale.KOREA.getISO3Country().equals(locale.getISO3Country())
                && Locale.KOREA.getVariant().equals(locale.getVariant()))
            return PartnerConstants.LANG_KO_ID;
        else
            return PartnerConstants.LANG_CHINE_ID;
    }

    /**
     * Same five-way match as getLangIdByLocale, with the same Chinese fallback, but it returns the
     * LOCALE_* codes instead of language ids.
     */
    public static int getLocaleLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null && Locale.CHINA.getLanguage().equals(locale.getLanguage())
                && Locale.CHINA.getISO3Country().equals(locale.getISO3Country())
                && Locale.CHINA.getVariant().equals(locale.getVariant()))
            return PartnerConstants.LOCALE_CHINE;
        else if (locale != null && Locale.TAIWAN.getLanguage().equals(locale.getLanguage())
                && Locale.TAIWAN.getISO3Country().equals(locale.getISO3Country())
                && Locale.TAIWAN.getVariant().equals(locale.getVariant()))
            return PartnerConstants.LOCALE_TAIWAN;
        else if (locale != null && Locale.JAPAN.getLanguage().equals(locale.getLanguage())
                && Locale.JAPAN.getISO3Country().equals(locale.getISO3Country())
                && Locale.JAPAN.getVariant().equals(locale.getVariant()))
            return PartnerConstants.LOCALE_JAPAN;
        else if (locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage())
                && Locale.ENGLISH.getISO3Country().equals(locale.getISO3Country())
                && Locale.ENGLISH.getVariant().equals(locale.getVariant()))
            return PartnerConstants.LOCALE_ENGLISH;
        else if (locale != null && Locale.KOREA.getLanguage().equals(locale.getLanguage())
                && Locale.KOREA.getISO3Country().equals(locale.getISO3Country())
                && Locale.KOREA.getVariant().equals(locale.getVariant()))
            return PartnerConstants.LOCALE_KOREA;
        else
            return PartnerConstants.LOCALE_CHINE;
    }

    /**
     * Scans the configured flags in order and returns the language of the first flag whose subname
     * in the langid language contains value, ignoring case and surrounding spaces. It returns null
     * when nothing matches.
     */
    public static Language getRecognitionLang(Context context, int langid, String value) {
        List<Flag> flagList = ConfigUtils.INSTANCE.getFlagList(context);
        // A null flag list or an empty value skips the scan and returns null.
        if (flagList != null && !TextUtils.isEmpty(value)) {
            for (Flag flag : flagList) {
                if (flag != null) {
                    String name = null;
                    // Only the Chinese, English, Korean and Japanese ids choose a subname; any
                    // other langid leaves name null, so no flag can match.
                    if (PartnerConstants.LANG_CHINE_ID == langid) {
                        name = replacePunctuation(flag.getSubname_zh());
                    } else if (PartnerConstants.LANG_ENGLISH_ID == langid) {
                        name = replacePunctuation(flag.getSubname_en());
                    } else if (PartnerConstants.LANG_KO_ID == langid) {
                        name = replacePunctuation(flag.getSubname_ko());
                    } else if (PartnerConstants.LANG_JAPAN_ID == langid) {
                        name = replacePunctuation(flag.getSubname_ja());
                    }
                    if (name != null)
                        Logger.i("value:" + value.toLowerCase().trim() + ",name:" + name.toLowerCase().trim());
                    // Punctuation is stripped from the subname but not from value. For example,
                    // value "eng" matches subname "English" because "english" contains "eng".
                    if (!TextUtils.isEmpty(name)
                            && name.toLowerCase().trim().contains(value.toLowerCase().trim())) {
                        return ConfigUtils.INSTANCE.getLanguage(context, flag.getId());
                    }
                }
            }
        }
        return null;
    }

    /**
     * True as soon as any network reports CONNECTED; a missing service, null array or empty array
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo[] info = manager.getAllNetworkInfo();
        if (info != null && info.length > 0) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes every Unicode punctuation character plus the listed ASCII and full-width symbols.
     * For example "Hello, world!" becomes "Hello world"; null and empty input come back unchanged.
     */
    public static String replacePunctuation(String text){
        if(!TextUtils.isEmpty(text)){
            // Inside the brackets "+" is a literal character to remove, not a repetition operator.
            return text.replaceAll("[\\p{P}+~$`^=|<>～｀＄＾＋＝｜＜＞￥×]", "");
        }else {
            return text;
        }
    }

    /**
     * 检测存储空间是否不超过300M
     */
    public static void checkSdcardLowStore(Context context, DialogHelper.ICallback callback){
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // FileUtils.getAvailableSize reports the free space at the external storage root, which is
        // compared below.
        long availableSize = FileUtils.getAvailableSize(path);

        // 314572800 is 300 × 1024 × 1024 bytes; at or below it the low-storage dialog is built and
        // shown, and the callback is passed to it.
        if(availableSize <= 314572800L){
            DialogHelper helper = new DialogHelper(context);
            helper.createLowStorageDialog(callback).show();
        }
    }
}
