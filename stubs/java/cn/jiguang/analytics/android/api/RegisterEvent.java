// Stands in for the JAnalytics analytics SDK (cn.jiguang.analytics.android.api): a sign-up event.
package cn.jiguang.analytics.android.api;

public class RegisterEvent extends Event {
    public RegisterEvent(String registerMethod, boolean success) {
        super("register:" + success, registerMethod);
    }
}
