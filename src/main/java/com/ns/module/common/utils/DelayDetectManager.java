/*
 * Keeps a process-wide map of countdown timers keyed by string, so callers can start, restart and
 * cancel them by name. Adding a key that is already present restarts its existing timer instead of
 * creating a second one. Removal cancels the timer as it leaves the map.
 */
package com.ns.module.common.utils;

import java.util.HashMap;
import java.util.Map;

import com.dorrono.libs.basiclib.Logger2;

/**
 * 负责规划倒计时的轮次
 */
public class DelayDetectManager {
    public static final String TAG = "delay_detect";
    private Map<String, DelayDetectTimer> timers = new HashMap<>();

    private DelayDetectManager() {
    }

    private static class InstanceHolder {
        private static final DelayDetectManager INSTANCE = new DelayDetectManager();
    }

    public static DelayDetectManager getInstance() {
        return DelayDetectManager.InstanceHolder.INSTANCE;
    }

    public void addTimer(String key, DelayDetectTimer.OnDetectTimeEndListener endListener, int limitTime) {
        // On restart only the new listener reaches the timer, and limitTime is not passed. A key
        // mapped to null falls through and gets a new timer.
        if (timers.containsKey(key)) {
            DelayDetectTimer timer = timers.get(key);
            if (timer != null) {
                timer.restart(endListener);                // 重新开始并开启该倒计时
                Logger2.log(TAG, "do not add timer: key is contain");
                return;
            }
        }
        Logger2.log(TAG, "add timer");
        DelayDetectTimer timer = new DelayDetectTimer(endListener, limitTime);
        timers.put(key, timer);
    }

    public void removeAllTimers() {
        if (timers == null || timers.isEmpty()) {
            return;
        }
        // The loop walks a copy because removeTimer deletes from the live map, and deleting while
        // iterating that map would throw ConcurrentModificationException.
        for (Map.Entry<String, DelayDetectTimer> entry : new HashMap<>(timers).entrySet()) {
            String timerKey = entry.getKey();
            removeTimer(timerKey);
        }
        timers.clear();
    }

    public void removeTimer(String key) {
        if (!timers.containsKey(key)) {
            Logger2.log(TAG, "do not remove timer: key is not contain");
            return;
        }
        Logger2.log(TAG, "remove timer");
        DelayDetectTimer timer = timers.remove(key);
        if (timer != null) {
            timer.cancel();
        }
    }

}
