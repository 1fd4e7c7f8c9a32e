/*
 * Holds process-wide switches and values as public static fields that any class reads and writes
 * directly, with no locking. SampleApplicationLike.onCreate replaces typeface and versionCode at
 * startup. Every field returns to the default written here whenever the process restarts, so none
 * of these flags outlive the process.
 */
package com.hi.pejvv;

import android.graphics.Typeface;

/**
 * 全局开关与状态
 */
public class AppFlags {
    /**
     * false 时 RequestManager 把请求发往 ApiUrls.serviceBaseUrlOverride
     */
    public static boolean useLocalServer = false;
    /**
     * 请求头 versionCode，启动时取清单中的版本号
     */
    public static String versionCode = "1";
    /**
     * 界面文字字体
     */
    public static Typeface typeface;
    public static boolean rechargeEnabled = true;

    //首页浮窗开关
    public static boolean IS_MAIL_TICKET_GIFT_SHOW = false;
    public static boolean IS_STORE_SHOW = false;
    public static boolean IS_QUESTIONNAIRE_SHOW = false;
    public static boolean IS_INTEGRAL_SHOW = false;
    public static boolean IS_LIMITED = false;
    public static boolean IS_IN_ROOM = false;
    public static boolean IS_COUNT_DOWN_DIALOG_SHOW = false;
}
