/*
 * Keeps the signed-in user's id, name, phone and balances in public static fields and mirrors them
 * in a private SharedPreferences file. SampleApplicationLike calls init once at startup to read
 * the saved values. The update methods change the static field first and then queue the write to
 * disk, so readers in the same process see the new value at once.
 */
package com.hi.pejvv.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户状态，保存在 SharedPreferences 中
 */
public class AppState {
    private static final String PREFS_NAME = "app_state";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_BALANCE = "balance";
    private static final String KEY_GOLD_BALANCE = "goldBalance";
    private static final String KEY_COUPONS = "couponCodeTotal";

    /**
     * 0 means no user is signed in; isLogin relies on this.
     */
    public static int userId;
    public static String userName;
    public static String phone;
    /**
     * 钻石余额（宝箱奖励与邮寄扣费都记在这里）
     */
    public static long balance;
    public static int goldBalance;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 启动时读出保存的状态
     */
    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        // Missing keys fall back to 0 or "", so a fresh install starts logged out with zero
        // balances.
        userId = sp.getInt(KEY_USER_ID, 0);
        userName = sp.getString(KEY_USER_NAME, "");
        phone = sp.getString(KEY_PHONE, "");
        balance = sp.getLong(KEY_BALANCE, 0);
        goldBalance = sp.getInt(KEY_GOLD_BALANCE, 0);
    }

    public static boolean isLogin() {
        return userId != 0;
    }

    /**
     * Returns "0" when no user is signed in.
     */
    public static String getUserId() {
        return String.valueOf(userId);
    }

    /**
     * Alias of updateBalance, and saveDiamondsAndCoupons below is an alias of
     * updateBalanceAndCoupons, so callers can use either name.
     */
    public static void saveDiamonds(Context context, long diamonds) {
        updateBalance(context, diamonds);
    }

    public static void saveDiamondsAndCoupons(Context context, long diamonds, int coupons) {
        updateBalanceAndCoupons(context, diamonds, coupons);
    }

    public static void updateBalance(Context context, long newBalance) {
        balance = newBalance;
        // apply() writes in the background, so the change may not be on disk yet if the process
        // dies right after; the static field is already updated.
        prefs(context).edit().putLong(KEY_BALANCE, newBalance).apply();
    }

    public static void updateBalanceAndCoupons(Context context, long newBalance, int coupons) {
        balance = newBalance;
        // The coupon count is kept only in preferences, under couponCodeTotal; no static field
        // holds it and init does not read it back.
        prefs(context).edit().putLong(KEY_BALANCE, newBalance).putInt(KEY_COUPONS, coupons).apply();
    }
}
