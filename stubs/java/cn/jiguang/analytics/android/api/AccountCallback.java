// Stands in for the JAnalytics analytics SDK (cn.jiguang.analytics.android.api): identifyAccount's callback.
package cn.jiguang.analytics.android.api;

public interface AccountCallback {
    void callback(int code, String message);
}
