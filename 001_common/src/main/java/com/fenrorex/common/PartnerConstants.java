/*
 * Holds constants for other code: folders and file-name parts for CSV files under external
 * storage, intent action strings and extra keys for the partner apps, numeric app and bubble ids,
 * language and locale ids, and font size flags. Nothing here holds state or runs logic beyond
 * building the paths once at class load.
 */
package com.fenrorex.common;

import android.os.Environment;

/**
 * 公共变量
 */
public class PartnerConstants {

    /**
     * Evaluated once when the class loads, from the external storage root at that moment. For
     * example, a root of /storage/emulated/0 gives /storage/emulated/0/Bookmark.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Bookmark";
    public static final String CSV_ROOT_PATH = ROOT_PATH + "/CSV";
    /**
     * Each folder nests under CSV_ROOT_PATH; for example, the favorites folder is ROOT_PATH +
     * "/CSV/Favorite".
     */
    public static final String CSV_DIALOG_ONLINE_PATH = CSV_ROOT_PATH + "/Dialog_Talk_Online";
    public static final String CSV_DIALOG_OFFLINE_PATH = CSV_ROOT_PATH + "/Dialog_Talk_Offline";
    public static final String CSV_COLLECTION_PATH = CSV_ROOT_PATH + "/Favorite";


    /**
     * Prefix and suffix pieces for CSV file names.
     */
    public static final String CSV_DIALOG_ONLINE_NAME_PREFIX = "Dialog_online_";
    public static final String CSV_DIALOG_OFFLINE_NAME_PREFIX = "Dialog_offline_";
    public static final String CSV_COLLECTION_NAME_PREFIX = "Favorite_";
    public static final String CSV_NAME_SUFFIX = ".csv";

    public static final String ACTION_INTERCOM = "com.fenrorex.partner.Intercom";
    public static final String ACTION_INTERCOM_CHANNEL = "com.fenrorex.partner.IntercomChannel";

    //对话翻译
    public static final String ACTION_DIALOGUE = "com.fenrorex.partner.Dialogue";
    public static final String ACTION_RECORD = "com.fenrorex.partner.Record";
    public static final String ACTION_PICTURE_TRANSLATE = "com.fenrorex.partner.PictureTranslate";
    public static final String ACTION_TEXT_TRANSLATE = "com.fenrorex.partner.TextTranslate";
    //导览解析app
    public static final String ACTION_TOUR_EXPLAIN = "com.fenrorex.partner.TourExplain";
    //电子手册
    public static final String ACTION_HANDBOOK = "com.fenrorex.partner.Handbook";
    //导游团对话app
    public static final String ACTION_TOUR_GROUP = "com.fenrorex.partner.TourGroup";
    //旅行快车
    public static final String ACTION_TRAVEL = "com.fenrorex.partner.Travel";
    //WIFI热点
    public static final String ACTION_WIFI_HOTSPOT = "com.fenrorex.partner.WifiHotspot";
    //旅行箱状态
    public static final String ACTION_SUITCASE = "com.fenrorex.partner.Suitcase";
    //设置
    public static final String ACTION_SETTINGS = "com.fenrorex.partner.Settings";
    //魔法聊天
    public static final String ACTION_MAGIC_CHAT = "com.fenrorex.partner.MagicChat";
    //我的
    public static final String ACTION_MY = "com.fenrorex.partner.My";

    public static final String ACTION_CALL_CENTER = "com.fenrorex.partner.CallCenter";

    /**
     * The extras sent with this action are keyed by the two strings below. Sender and receiver
     * must match them exactly, including the spelling of ChanngelGid.
     */
    public static final String ACTION_INTERCOM_ENABLED = "com.fenrorex.partner.intercom_Enabled";
    public static final String EXTRA_INTERCOM_ENABLED = "IntercomEnabled";
    public static final String EXTRA_INTERCOM_CHANNEL = "ChanngelGid";


    /**
     * App ids run from 1 to 14, and each one is distinct.
     */
    public static final int APP_DIALOGUE = 1;
    public static final int APP_INTERCOM = 2;
    public static final int APP_TOUR_EXPLAIN = 3;
    public static final int APP_HANDBOOK = 4;
    public static final int APP_TOUR_GROUP = 5;
    public static final int APP_TRAVEL = 6;
    public static final int APP_HOTSPOT = 7;
    public static final int APP_SUITCASE = 8;
    public static final int APP_SETTING = 9;
    public static final int APP_MAGIC_CHAT = 10;
    public static final int APP_MY = 11;
    public static final int APP_PICTURE_TRANSLATE = 12;
    public static final int APP_RECORD = 13;
    public static final int APP_CALL_CENTER = 14;

    /**
     * Bubble ids reuse the values of the matching APP_ constants (intercom 2, tour group 5,
     * setting 9, magic chat 10, my 11), so each compares equal to its app id.
     */
    public static final int BUBBLE_INTERCOM = 2;
    public static final int BUBBLE_TOUR_GROUP = 5;
    public static final int BUBBLE_MAGIC_CHAT = 10;
    public static final int BUBBLE_SETTING = 9;
    public static final int BUBBLE_MY = 11;


    /**
     * Broadcast action for bubble messages; the message text travels under the extra key below.
     */
    public static final String BUBBLE_MESSAGE_BROADCAST = "com.fenrorex.magicpen.message";
    public static final String BUBBLE_EXTRA_MESSAGE = "message";

    /**
     * Language ids are sparse (0, 1, 3, 18, 19), and LANG_TAIWAN_ID has the same value as
     * LANG_CHINE_ID. A Java switch therefore cannot list both as case labels.
     */
    public static final int LANG_CHINE_ID = 0;
    public static final int LANG_YUEYU_ID = 1;
    public static final int LANG_TAIWAN_ID = 0;
    public static final int LANG_ENGLISH_ID = 3;
    public static final int LANG_JAPAN_ID = 18;
    public static final int LANG_KO_ID = 19;



    /**
     * Locale ids are a separate, contiguous numbering from 0 to 5. English is 3 in both sets, but
     * Japan is 2 here and 18 among the LANG_ ids.
     */
    public static final int LOCALE_CHINE = 0;
    public static final int LOCALE_TAIWAN = 1;
    public static final int LOCALE_JAPAN = 2;
    public static final int LOCALE_ENGLISH = 3;
    public static final int LOCALE_KOREA = 4;
    public static final int LOCALE_SPAIN = 5;


    /**
     * Font size selector: 0 for the default size, 1 for large.
     */
    public static final int FONT_DEFAULT = 0;
    public static final int FONT_BIG = 1;


}
