// Stand-in for the ByteDance (Volcengine) speech engine SDK (not served here): the engine is native
// and server-bound, so initEngine and every directive return an error code and no message is ever
// delivered to the listener.
package com.bytedance.speech.speechengine;

import android.content.Context;

public class SpeechEngine {
    /** Returned by initEngine and sendDirective: the engine is not available here. */
    public static final int ERR_NOT_AVAILABLE = -1;

    public interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);

        default void onSpeechLogid(String logid) {
        }
    }

    SpeechEngine() {
    }

    public long createEngine() {
        return 0L;
    }

    public void setContext(Context context) {
    }

    public void setOptionString(String key, String value) {
    }

    public void setOptionInt(String key, int value) {
    }

    public void setOptionBoolean(String key, boolean value) {
    }

    public int initEngine() {
        return ERR_NOT_AVAILABLE;
    }

    public void setListener(SpeechListener listener) {
    }

    public int sendDirective(int directive, String data) {
        return ERR_NOT_AVAILABLE;
    }

    public void destroyEngine() {
    }
}
