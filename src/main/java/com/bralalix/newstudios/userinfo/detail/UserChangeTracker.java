/*
 * Keeps process-wide change counters per user ID in LiveData. increment copies the current map,
 * bumps that user's count and publishes the new map, so observers receive a new map instance each
 * time.
 */
package com.bralalix.newstudios.userinfo.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 按用户ID记录数据变化次数的工具类
 */
public final class UserChangeTracker {
    private static final MutableLiveData<Map<Long, Long>> changes = new MutableLiveData<>(new HashMap<>());

    private UserChangeTracker() {
    }

    public static void increment(long userId) {
        // Copying leaves the map already delivered to observers unchanged; setValue must be called
        // on the main thread.
        Map<Long, Long> currentChanges = new HashMap<>(changes.getValue());
        currentChanges.put(userId, getCount(userId) + 1);
        changes.setValue(currentChanges);
    }

    public static LiveData<Map<Long, Long>> getChanges() {
        return changes;
    }

    public static long getCount(long userId) {
        Map<Long, Long> currentChanges = changes.getValue();
        Long count = currentChanges == null ? null : currentChanges.get(userId);
        return count == null ? 0L : count;
    }
}
