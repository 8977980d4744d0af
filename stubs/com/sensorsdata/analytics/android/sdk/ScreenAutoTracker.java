// Stand-in for the Sensors Analytics SDK (not added here; its Gradle plugin inserted these calls into the code):
// lets a screen name its URL and properties for page-view events; nothing reads them here.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface ScreenAutoTracker {
    String getScreenUrl();

    JSONObject getTrackProperties();
}
