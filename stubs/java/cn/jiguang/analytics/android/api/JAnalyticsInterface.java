// Stands in for the JAnalytics analytics SDK (cn.jiguang.analytics.android.api): logs each call, sends nothing.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    private static final String TAG = "JAnalytics";

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "onPageEnd " + pageName);
    }

    public static void onEvent(Context context, Event event) {
        Log.d(TAG, "onEvent " + event);
    }

    public static void identifyAccount(Account account, AccountCallback callback) {
        Log.d(TAG, "identifyAccount " + account);
        // Always answers code 0 at once; the SDK reports its service's actual result.
        if (callback != null) {
            callback.callback(0, "");
        }
    }
}
