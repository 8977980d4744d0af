// Stand-in for the ByteDance (Volcengine) speech engine SDK (not served here): hands out engines
// that report "not available"; preparing the environment fails.
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;

public final class SpeechEngineGenerator {
    private SpeechEngineGenerator() {
    }

    public static boolean PrepareEnvironment(Context context, Application application) {
        return false;
    }

    public static SpeechEngine getInstance() {
        return new SpeechEngine();
    }
}
