// Stand-in for the ByteDance AppLog (DataFinder) SDK (not served here): the minified name of an
// analytics event (app id, event name, params as JSON text, label in j). Nothing is sent here.
package com.bytedance.bdtracker;

public class o {
    public final String appId;
    public final String name;
    public final boolean isBav;
    public final String params;
    public final int eventType;
    public String j;

    public o(String appId, String name, boolean isBav, String params, int eventType) {
        this.appId = appId;
        this.name = name;
        this.isBav = isBav;
        this.params = params;
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "o{name=" + name + ", params=" + params + ", label=" + j + "}";
    }
}
