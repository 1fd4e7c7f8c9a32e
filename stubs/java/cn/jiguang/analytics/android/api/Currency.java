// Stands in for the JAnalytics analytics SDK (cn.jiguang.analytics.android.api): purchase currencies.
package cn.jiguang.analytics.android.api;

public enum Currency {
    CNY
}
