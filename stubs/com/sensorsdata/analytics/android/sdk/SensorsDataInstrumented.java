// Stand-in for the Sensors Analytics SDK (not added here; its Gradle plugin inserted these calls into the code):
// marks a method the plugin has already instrumented. It has no effect.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}
