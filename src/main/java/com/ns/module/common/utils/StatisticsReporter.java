package com.ns.module.common.utils;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The statistics side of StatisticsManager events (the page and click statistics). No
 * statistics server is reachable from the app here, so each event is written to the log with its
 * properties, under the tag ns_statistics.
 */
public final class StatisticsReporter {

    private static final String TAG = "ns_statistics";

    private StatisticsReporter() {
    }

    /** Nothing to set up for the log; kept so start-up reads the same for both reporters. */
    public static void init(Context context) {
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
            Log.d(TAG, name + " " + properties);
        }
    }
}
