/*
 * Stores and reads plain strings by key in a private SharedPreferences file separate from
 * PreFile's; writes use apply, and a missing key returns the caller's defValue.
 */
package com.hi.pejvv.util;

import android.content.Context;

/**
 * 临时数据，保存在 SharedPreferences 中
 */
public class PreTemp {
    private static final String PREFS_NAME = "pre_temp";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
