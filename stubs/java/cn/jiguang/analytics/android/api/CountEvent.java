// Stands in for the JAnalytics analytics SDK (cn.jiguang.analytics.android.api): a counted event.
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {
    public CountEvent(String eventId) {
        super("count", eventId);
    }
}
