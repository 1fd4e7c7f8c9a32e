/*
 * Thin static wrappers over android.util.Log: log writes at info level, debug at debug level and e
 * at error level. Nothing here filters by build type.
 */
package com.hi.pejvv.common.log;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
