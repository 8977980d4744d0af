/*
 * Lets UI code register handlers for HTTP 403 responses and passes each forbidden body to them on
 * the main thread. SessionRetryPolicy calls notifyForbidden from a network thread. A true result
 * tells it a handler exists, and it then blocks until MagicApiRequest.wakeWaiters is called, so a
 * registered handler decides when the forbidden call is resent.
 */
package com.ns.module.common.http;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class MagicHttpForbiddenRetryManager {
    private static class InstanceHolder {
        private static final MagicHttpForbiddenRetryManager INSTANCE = new MagicHttpForbiddenRetryManager();
    }

    public static MagicHttpForbiddenRetryManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface ForbiddenEvent {
        @MainThread
        void onForbidden(String content);
    }

    private interface ForbiddenCallback<T extends ForbiddenEvent> {
        void invoke(T t);
    }

    private Set<ForbiddenEvent> forbiddenEvents = new CopyOnWriteArraySet<>();

    private <T extends ForbiddenEvent> boolean notifyEvents(Class<T> clazz, ForbiddenCallback<T> callback) {
        CopyOnWriteArrayList<T> events = getEventsOf(clazz);
        // Returns true as soon as handlers exist, possibly before they run when the work is
        // posted; the result says nothing about what they did.
        boolean needWait = events.size() > 0;
        if (needWait) {
            Runnable runnable = () -> {
                for (T t : events) {
                    callback.invoke(t);
                }
            };
            // Runs inline on the main thread and posts otherwise. The posted task walks the list
            // taken now, so a handler unregistered in between is still called.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }
        return needWait;
    }

    @MainThread
    public void register(ForbiddenEvent event) {
        forbiddenEvents.add(event);
    }

    boolean notifyForbidden(String content) {
        return notifyEvents(ForbiddenEvent.class, event -> event.onForbidden(content));
    }

    @MainThread
    public void unregister(ForbiddenEvent event) {
        forbiddenEvents.remove(event);
    }

    private <T extends ForbiddenEvent> CopyOnWriteArrayList<T> getEventsOf(Class<T> clazz) {
        Object[] array = forbiddenEvents.toArray();
        array = Arrays.copyOf(array, array.length, Object[].class);
        CopyOnWriteArrayList<T> list = new CopyOnWriteArrayList<T>();
        for (Object o : array) {
            if (clazz.isInstance(o)) {
                list.add((T) o);
            }
        }
        return list;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MagicHttpForbiddenRetryManager() {

    }
}
