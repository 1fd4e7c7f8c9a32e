// Stands in for the JAnalytics analytics SDK (cn.jiguang.analytics.android.api): a sign-in event.
package cn.jiguang.analytics.android.api;

public class LoginEvent extends Event {
    public LoginEvent(String loginMethod, boolean success) {
        super("login:" + success, loginMethod);
    }
}
