package com.ns.module.common.utils;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The analytics side of StatisticsManager events, tagged with the install channel given at init.
 * No analytics server is reachable from the app here, so each event is written to the log with its
 * properties and the channel, under the tag ns_analytics.
 */
public final class AnalyticsReporter {

    private static final String TAG = "ns_analytics";
    private static String sChannel;

    private AnalyticsReporter() {
    }

    public static void init(Context context, String channel) {
        sChannel = channel;
    }

    /** One event: a name and its properties, in the order they were put. */
    public static class Event {
        private String name;
        private final Map<String, Object> properties = new LinkedHashMap<>();

        public void setName(String name) {
            this.name = name;
        }

        public void put(String key, Object value) {
            if (key != null) {
                properties.put(key, value);
            }
        }

        /** An event without a name is dropped. */
        public void send() {
            if (name == null) {
                return;
            }
            Log.d(TAG, name + " " + properties + " channel=" + sChannel);
        }
    }
}
