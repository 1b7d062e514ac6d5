/*
 * Holds the shared string and integer constants for the partner screens: intent actions for
 * opening each screen, broadcast actions and their extra keys, and numeric IDs for apps and
 * bubbles. The class only holds static finals and has no behaviour. Senders and receivers that
 * meet through these values must use the same constant, because a changed string or number
 * silently stops matching on the other side.
 */
package com.fenrorex.common;

public class PartnerConstants {
    /** 退出登录广播 */
    public static final String ACTION_LOGOUT = "com.fenrorex.action_logout";

    /** 通用活动跳转action */
    /** 翻译 */
    public static final String ACTION_INTERCOM = "com.fenrorex.partner.Intercom";
    /**
     * The intercom screen and its channel screen have separate actions, so each can be opened on
     * its own.
     */
    public static final String ACTION_INTERCOM_CHANNEL = "com.fenrorex.partner.IntercomChannel";
    public static final String ACTION_DIALOGUE = "com.fenrorex.partner.Dialogue";
    public static final String ACTION_RECORD = "com.fenrorex.partner.Record";
    public static final String ACTION_PICTURE_TRANSLATE = "com.fenrorex.partner.PictureTranslate";
    public static final String ACTION_TEXT_TRANSLATE = "com.fenrorex.partner.TextTranslate";
    /** 导游说 */
    public static final String ACTION_TOUR_EXPLAIN = "com.fenrorex.partner.TourExplain";
    /** 本地手册 */
    public static final String ACTION_HANDBOOK = "com.fenrorex.partner.Handbook";
    /** 导游 */
    public static final String ACTION_TOUR_GROUP = "com.fenrorex.partner.TourGroup";
    /** 行程 */
    public static final String ACTION_TRAVEL = "com.fenrorex.partner.Travel";
    /** 随身WiFi */
    public static final String ACTION_WIFI_HOTSPOT = "com.fenrorex.partner.WifiHotspot";
    /** 子母卡 */
    public static final String ACTION_SUITCASE = "com.fenrorex.partner.Suitcase";
    /** 设置 */
    public static final String ACTION_SETTINGS = "com.fenrorex.partner.Settings";
    /** 神奇对话 */
    public static final String ACTION_MAGIC_CHAT = "com.fenrorex.partner.MagicChat";
    /** 我 */
    public static final String ACTION_MY = "com.fenrorex.partner.My";
    /** 呼叫中心 */
    public static final String ACTION_CALL_CENTER = "com.fenrorex.partner.CallCenter";

    /** 对讲模式开关 */
    public static final String ACTION_INTERCOM_ENABLED = "com.fenrorex.partner.intercom_Enabled";
    /** 对讲模式Extra */
    public static final String EXTRA_INTERCOM_ENABLED = "IntercomEnabled";
    /** 对讲需要绑定的频道 */
    public static final String EXTRA_INTERCOM_CHANNEL = "ChanngelGid";

    /** 应用ID */
    /** 翻译 */
    public static final int APP_DIALOGUE = 1;
    /**
     * App IDs run from 1 to 14 with no gaps or repeats, so a new app would take 15; reusing a
     * number would make two apps indistinguishable.
     */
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

    /** 小球的应用ID */
    public static final int BUBBLE_INTERCOM = 2;
    /**
     * Each bubble ID equals the app ID of the same name (INTERCOM 2, TOUR_GROUP 5, SETTING 9,
     * MAGIC_CHAT 10, MY 11), so a value from either set means the same app; changing one side
     * alone breaks that match.
     */
    public static final int BUBBLE_TOUR_GROUP = 5;
    public static final int BUBBLE_MAGIC_CHAT = 10;
    public static final int BUBBLE_SETTING = 9;
    public static final int BUBBLE_MY = 11;

    /**
     * The broadcast carries its text under the "message" extra below; both sides must use this
     * action and key together.
     */
    public static final String BUBBLE_MESSAGE_BROADCAST = "com.fenrorex.magicpen.message";
    public static final String BUBBLE_EXTRA_MESSAGE = "message";

}
