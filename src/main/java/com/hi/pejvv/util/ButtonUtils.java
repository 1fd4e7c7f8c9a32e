/*
 * Shared static state catches repeated taps on one view id within 500 ms; a tap on a different id
 * resets the check.
 */
package com.hi.pejvv.util;

/**
 * Describe : 防止按钮重复点击
 */
public class ButtonUtils {
    //两次点击的最短间隔
    private static final long DIFF = 500;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    /**
     * 同一个id在间隔内再次点击时返回true
     *
     * @param buttonId 控件id
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        // For example, id 7 tapped at 1000 ms and again at 1300 ms gives true; a third tap at 1900
        // ms gives false, since 1900 - 1300 = 600.
        boolean fast = lastButtonId == buttonId && time - lastClickTime < DIFF;
        lastButtonId = buttonId;
        lastClickTime = time;
        return fast;
    }
}
