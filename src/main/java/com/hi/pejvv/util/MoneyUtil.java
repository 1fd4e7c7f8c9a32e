/*
 * Formats a diamond count for display and switches to a ten-thousand unit at 10000.
 */
package com.hi.pejvv.util;

/**
 * Describe : 钻石数量显示
 */
public class MoneyUtil {

    /**
     * 一万以下原样显示，一万及以上以"万"为单位保留一位小数，如 12345 显示 1.2万
     */
    public static String turnToMoney(long money) {
        if (money < 10000) {
            return money + "";
        }
        // Truncates rather than rounds: 12345 / 1000 = 12 gives 1.2万, and 20999 gives 20, so 2万
        // with no ".0".
        long tenth = money / 1000;
        return tenth % 10 == 0 ? tenth / 10 + "万" : tenth / 10 + "." + tenth % 10 + "万";
    }
}
