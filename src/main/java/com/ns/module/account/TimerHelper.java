/*
 * Counts down whole seconds on the main looper, reports each remaining value to a listener, and
 * persists the countdown in a Bundle or in SharedPreferences. restore must run first: it sets the
 * preferences, key prefix and listener. It then subtracts the wall-clock seconds elapsed since the
 * saved timestamp and resumes the countdown if time remains. startTimer runs one tick at once, and
 * tickRunnable reposts itself every second until remainingSeconds reaches zero. Values are stored
 * under key + "-remainTime" and key + "-lastTime", so different keys keep separate countdowns.
 */
package com.ns.module.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ns.module.common.utils.LogUtils;
import com.dorrono.libs.basiclib.Logger2;

public class TimerHelper {
    private static final String TAG = "TimerHelper";
    private static final String TIME_RECORD = "timeRecord";
    private static final String LAST_TIME = "lastTime";
    private static final String REMAIN_TIME = "remainTime";

    private Handler handler = new Handler(Looper.getMainLooper());
    private OnTimeChangeListener listener;
    private long remainingSeconds;
    private SharedPreferences preferences;
    private String key;
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The value is decremented before the listener is notified, so startTimer(60) reports
            // 59 at once and then counts down to 0 without reposting.
            --remainingSeconds;
            if (listener != null) {
                listener.onTimeChange(remainingSeconds);
            }
            if (remainingSeconds > 0) {
                handler.postDelayed(tickRunnable, 1000);
            }
        }
    };

    public void stop(boolean isSave) {
        handler.removeCallbacks(tickRunnable);
        // Once cleared, ticks notify nobody until restore sets a listener again.
        listener = null;
        if (isSave) {
            save();
        }
    }

    public void restore(Context context, String key, OnTimeChangeListener listener, Bundle state) {
        this.preferences = context.getSharedPreferences(TIME_RECORD, Context.MODE_PRIVATE);
        this.key = key;
        this.listener = listener;

        long lastTime, remainTime;
        if (state != null) {
            lastTime = state.getLong(key + "-" + LAST_TIME);
            remainTime = state.getLong(this.key + "-" + REMAIN_TIME);
        } else {
            lastTime = preferences.getLong(key + "-" + LAST_TIME, 0);
            remainTime = preferences.getLong(this.key + "-" + REMAIN_TIME, 0);
        }
        // Subtract the seconds that passed since the state was saved
        remainTime = remainTime - (System.currentTimeMillis() / 1000 - lastTime);
        // For example, 40 seconds saved at time T and restored at T+15 resumes at 25. Restored at
        // T+50 the value is -10, and the listener receives 0.
        if (remainTime > 0) {
            handler.removeCallbacks(tickRunnable);
            // Zeroing first stops startTimer's running guard from rejecting the resumed value.
            remainingSeconds = 0;
            startTimer(remainTime);
        } else {
            listener.onTimeChange(0);
        }
    }

    public boolean isRunning() {
        return remainingSeconds > 0;
    }

    public void saveState(Bundle outState) {
        LogUtils.info(TAG, "mainActivitySaveInstanceState");
        if (remainingSeconds > 0) {
            outState.putLong(key + "-" + REMAIN_TIME, remainingSeconds);
            outState.putLong(key + "-" + LAST_TIME, System.currentTimeMillis() / 1000);
        }
    }

    public void reset() {
        handler.removeCallbacks(tickRunnable);
        remainingSeconds = 0;
        // This relies on preferences and key set by restore; both entries are written as 0.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key + "-" + REMAIN_TIME, remainingSeconds);
        editor.putLong(key + "-" + LAST_TIME, remainingSeconds);
        editor.apply();
    }

    public void save() {
        if (remainingSeconds > 0) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key + "-" + REMAIN_TIME, remainingSeconds);
            editor.putLong(key + "-" + LAST_TIME, System.currentTimeMillis() / 1000);
            editor.apply();
        }
    }

    public void startTimer(long restSeconds) {
        LogUtils.info(TAG, "startTimer");
        // A call made while a countdown is active is ignored and does not restart it.
        if (remainingSeconds > 0) {
            Logger2.info(TAG, "正在计时");
            return;
        }
        remainingSeconds = restSeconds;
        tickRunnable.run();
    }

    public interface OnTimeChangeListener {
        void onTimeChange(long remain);
    }
}
