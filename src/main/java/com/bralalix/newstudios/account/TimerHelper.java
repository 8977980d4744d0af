/*
 * Counts down seconds on the main thread and reports each new value to a listener. The remaining
 * time survives recreation or a restart because it is saved with a wall-clock timestamp, either in
 * a Bundle or in SharedPreferences, under keys prefixed by a caller-given key. restoreTimer must
 * run before saveToPreferences or reset, since it sets the preferences and key those methods use.
 * On restore, the time elapsed since the save is subtracted, and the countdown resumes only if
 * time is left.
 */
package com.bralalix.newstudios.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorrono.libs.basiclib.Logger2;

import com.dorrono.libs.basiclib.Logger2;

// 在主线程计时，通过 Handler#postDelayed 每秒递减一次
public class TimerHelper {
    private static final String TAG = TimerHelper.class.getSimpleName();
    private static final String TIME_RECORD = "timeRecord";
    private static final String LAST_TIME = "lastTime";
    private static final String REMAIN_TIME = "remainTime";
    /**
     * Zero means idle. isRunning and the guard in startTimer both rely on this.
     */
    private long remainingSeconds;
    private String key;
    private OnTimeChangeListener listener;
    private SharedPreferences preferences;
    private Handler handler;

    {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each run decrements before reporting. startTimer(60) therefore reports 59 at once, then one
     * value per second down to 0, and stops reposting when 0 is reached.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (listener != null) {
                listener.onTimeChange(remainingSeconds);
            }
            if (remainingSeconds > 0) {
                handler.postDelayed(tickRunnable, 1000); // 1秒钟后再执行一次
            }
        }
    };

    public boolean isRunning() {
        return remainingSeconds > 0;
    }

    public void stopTimer(boolean save) {
        handler.removeCallbacks(tickRunnable);
        // The listener is dropped, so a later restoreTimer has to supply it again.
        listener = null;
        if (save) {
            saveToPreferences();
        }
    }

    public void saveToPreferences() {
        // When idle, nothing is written, so any earlier saved entry is left as it was.
        if (remainingSeconds > 0) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key + "-" + REMAIN_TIME, remainingSeconds);
            editor.putLong(key + "-" + LAST_TIME, System.currentTimeMillis() / 1000);
            editor.apply();
        }
    }

    public void restoreTimer(Context context, String key, OnTimeChangeListener listener, Bundle savedInstanceState) {
        preferences = context.getSharedPreferences(TIME_RECORD, Context.MODE_PRIVATE);
        this.key = key;
        this.listener = listener;
        long remainTimeValue;
        long lastTimeValue;

        // Bundle state wins over preferences. Missing keys read as 0, which gives a negative
        // remainTime below, so no countdown starts.
        if (savedInstanceState != null) {
            lastTimeValue = savedInstanceState.getLong(key + "-" + LAST_TIME);
            remainTimeValue = savedInstanceState.getLong(key + "-" + REMAIN_TIME);
        } else {
            lastTimeValue = preferences.getLong(key + "-" + LAST_TIME, 0);
            remainTimeValue = preferences.getLong(key + "-" + REMAIN_TIME, 0);
        }

        // 扣除上次保存之后已经过去的秒数
        long currentTime = System.currentTimeMillis() / 1000;
        // Example: 60 seconds were saved at time T and the restore runs at T+15, so 45 is left and
        // the countdown resumes from 45.
        long remainTime = remainTimeValue - (currentTime - lastTimeValue);
        if (remainTime > 0) { // 时间大于零，表示还没到时间
            // The pending tick is removed so two tick chains cannot run, and the count is zeroed
            // so startTimer's running guard accepts the restored value.
            handler.removeCallbacks(tickRunnable);
            remainingSeconds = 0;
            startTimer(remainTime);
        }
    }

    public void reset() {
        handler.removeCallbacks(tickRunnable);
        remainingSeconds = 0;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key + "-" + REMAIN_TIME, remainingSeconds);
        // A zero timestamp with zero remaining makes a later restore compute a negative time, so
        // nothing restarts.
        editor.putLong(key + "-" + LAST_TIME, remainingSeconds); // 故意修改为0
        editor.apply();
    }

    public void saveState(Bundle outState) {
        Logger2.log(TAG, "mainActivitySaveInstanceState");
        if (remainingSeconds > 0) {
            // Written only while counting; an idle timer leaves outState unchanged.
            outState.putLong(key + "-" + REMAIN_TIME, remainingSeconds);
            outState.putLong(key + "-" + LAST_TIME, System.currentTimeMillis() / 1000);
        }
    }

    public void startTimer(long seconds) {
        Logger2.log(TAG, "startTimer");
        // A second start during a countdown is ignored and does not restart it.
        if (remainingSeconds > 0) {
            Logger2.log(TAG, "正在计时");
            return;
        }
        remainingSeconds = seconds;
        // The first tick runs synchronously, so the listener already has seconds-1 when this
        // returns.
        tickRunnable.run();
    }

    public interface OnTimeChangeListener {
        void onTimeChange(long second);
    }
}
