/*
 * Returns the device model and the Android release string straight from the android.os.Build
 * constants.
 */
package com.hi.pejvv.util;

import android.os.Build;

public class SystemUtils {

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
