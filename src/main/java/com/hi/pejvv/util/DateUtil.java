/*
 * Formats epoch milliseconds in the device's default time zone, with a new formatter on each call;
 * in UTC+8, an input of 0 gives 1970-01-01 08:00:00.
 */
package com.hi.pejvv.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Describe : 日期格式化
 */
public class DateUtil {

    /**
     * 毫秒转为 yyyy-MM-dd HH:mm:ss
     */
    public static String getMillon(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
