// Stands in for the JAnalytics analytics SDK (cn.jiguang.analytics.android.api): logs each call, sends nothing.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class JAnalyticsInterface {
    private static final String TAG = "JAnalytics";
    private static final int KEEP = 20;
    /** The last events that reached it, oldest first. */
    public static final List<Event> events = new ArrayList<>();

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "onPageEnd " + pageName);
    }

    public static void onEvent(Context context, Event event) {
        Log.d(TAG, "onEvent " + event);
        synchronized (events) {
            events.add(event);
            if (events.size() > KEEP) {
                events.remove(0);
            }
        }
    }

    public static void identifyAccount(Account account, AccountCallback callback) {
        Log.d(TAG, "identifyAccount " + account);
        if (callback != null) {
            callback.callback(0, "");
        }
    }
}
