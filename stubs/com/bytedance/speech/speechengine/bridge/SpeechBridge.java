// Stand-in for the ByteDance (Volcengine) speech engine SDK (not served here): carries socket events
// back into the native engine, which does not exist here, so events are dropped.
package com.bytedance.speech.speechengine.bridge;

public class SpeechBridge {
    public void onNetEvent(long netHandle, int eventType, int code, byte[] data) {
    }
}
