/*
 * Groups listeners into one bucket per user id. The bucket is handed back only when it is first
 * created, so the caller can start per-user work once and later tear it down through removeBucket.
 */
package com.bralalix.newstudios.main.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ListenerRegistry<T> {
    private final Map<Long, UserListenerBucket<T>> listenersByUser = new HashMap<>();

    boolean isCurrentBucket(UserListenerBucket<T> bucket) {
        return listenersByUser.get(bucket.userId) == bucket;
    }

    UserListenerBucket<T> addListener(long userId, T listener) {
        UserListenerBucket<T> bucket = listenersByUser.get(userId);
        if (bucket != null) {
            bucket.listeners.add(listener);
            return null;
        }

        bucket = new UserListenerBucket<>(userId);
        bucket.listeners.add(listener);
        listenersByUser.put(userId, bucket);
        return bucket;
    }

    List<T> removeBucket(UserListenerBucket<T> bucket) {
        // A stale bucket that has already been replaced in the map is not removed, so the current
        // one stays registered; the stale bucket's listeners are still returned and cleared.
        if (isCurrentBucket(bucket)) {
            listenersByUser.remove(bucket.userId);
        }
        List<T> removedListeners = new ArrayList<>(bucket.listeners);
        bucket.listeners.clear();
        return removedListeners;
    }

    void clear() {
        listenersByUser.clear();
    }

    static final class UserListenerBucket<T> {
        final long userId;
        final List<T> listeners = new ArrayList<>();

        UserListenerBucket(long userId) {
            this.userId = userId;
        }
    }
}
