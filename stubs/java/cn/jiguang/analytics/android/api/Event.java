// Stands in for the JAnalytics analytics SDK (cn.jiguang.analytics.android.api): the event base type.
package cn.jiguang.analytics.android.api;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class Event {
    private final String type;
    private final String name;
    private final Map<String, String> extra = new HashMap<>();

    protected Event(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public Event addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }

    public Event addExtMap(Map<String, String> map) {
        extra.putAll(map);
        return this;
    }

    @Override
    public String toString() {
        return type + " " + name + " " + new TreeMap<>(extra);
    }
}
