/*
 * Time helpers built on Calendar in the default time zone and on plain millisecond arithmetic.
 */
package com.hi.pejvv.util;

import java.util.Calendar;

/**
 * Describe : 时间工具类
 */
public class TimeUtils {

    /**
     * 从今天起第days天的最后一刻（23:59:59.999）的毫秒数
     */
    public static long getTimeMaxDay(int days) {
        Calendar calendar = Calendar.getInstance();
        // 0 gives tonight's end and 1 tomorrow's; add rolls months and years over, so 31 January
        // plus 1 becomes 1 February.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * 毫秒转为 mm:ss，分钟不满两位补零
     */
    public static String timeStampToMinute(long millis) {
        // Minutes are not capped at 59: 3,725,000 ms is 3725 s, which gives 62:05.
        long seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
