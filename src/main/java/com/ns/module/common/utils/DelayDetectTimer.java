package com.ns.module.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot countdown on the main thread: limitTime milliseconds after it starts (on creation or
 * restart) its listener is called once. cancel stops it and drops the listener.
 */
public class DelayDetectTimer {

    public interface OnDetectTimeEndListener {
        void onDetectTimeEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long limitTime;
    private OnDetectTimeEndListener listener;

    private final Runnable fire = () -> {
        OnDetectTimeEndListener current = listener;
        if (current != null) {
            current.onDetectTimeEnd();
        }
    };

    public DelayDetectTimer(OnDetectTimeEndListener listener, int limitTime) {
        this.limitTime = Math.max(limitTime, 0);
        restart(listener);
    }

    /** Starts the countdown again from the full limit, now calling listener at the end. */
    public void restart(OnDetectTimeEndListener listener) {
        this.listener = listener;
        handler.removeCallbacks(fire);
        handler.postDelayed(fire, limitTime);
    }

    public void cancel() {
        handler.removeCallbacks(fire);
        listener = null;
    }
}
