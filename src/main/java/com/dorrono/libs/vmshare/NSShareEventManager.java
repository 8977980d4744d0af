/*
 * Keeps a process-wide set of share listeners and delivers WeChat share and WeChat auth results to
 * those of the matching listener type. Listeners register and unregister in a synchronized set;
 * each dispatch takes a snapshot filtered by type and runs the callbacks on the main thread, at
 * once when already there and posted otherwise. The dispatch methods report whether any listener
 * matched at the time of the call.
 */
package com.dorrono.libs.vmshare;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class NSShareEventManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A HashSet, so registering the same listener twice keeps one copy and one unregister removes
     * it.
     */
    private Set<NSShareEvent> events = Collections.synchronizedSet(new HashSet<NSShareEvent>());

    private <T extends NSShareEvent> CopyOnWriteArrayList<T> getEventsOfType(Class<T> type) {
        // Copying to an array first means listeners added or removed during delivery do not affect
        // the list being delivered.
        Object[] events = this.events.toArray();
        events = Arrays.copyOf(events, events.length, Object[].class);
        CopyOnWriteArrayList<T> list = new CopyOnWriteArrayList<T>();
        for (Object event : events) {
            if (type.isInstance(event)) {
                list.add((T) event);
            }
        }
        return list;
    }

    public static NSShareEventManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private <T extends NSShareEvent> boolean dispatch(Class<T> type, final EventCallback<T> callback) {
        final CopyOnWriteArrayList<T> list = getEventsOfType(type);
        // With no matching listener nothing is run or posted and false is returned.
        boolean success = list.size() > 0;
        if (success) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    for (NSShareEvent event : list) {
                        callback.onEvent((T) event);
                    }
                }
            };
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                // A posted run still calls every listener in the snapshot, including ones
                // unregistered after dispatch.
                handler.post(runnable);
            }
        }
        return success;
    }

    private NSShareEventManager() {
    }

    public void register(NSShareEvent event) {
        events.add(event);
    }

    public boolean dispatchAuthWX(final ShareResult result) {
        return dispatch(NSShareAuthWXEvent.class, new EventCallback<NSShareAuthWXEvent>() {
            @Override
            public void onEvent(NSShareAuthWXEvent event) {
                event.onAuthWX(result);
            }
        });
    }

    public boolean dispatchWXShare(final ShareResult result) {
        return dispatch(NSShareWXEvent.class, new EventCallback<NSShareWXEvent>() {
            @Override
            public void onEvent(NSShareWXEvent event) {
                event.onWXShare(result);
            }
        });
    }


    public void unregister(NSShareEvent event) {
        events.remove(event);
    }

    public interface NSShareEvent {
    }

    private interface EventCallback<T extends NSShareEvent> {
        void onEvent(T event);
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance, when the holder class is initialised, which the JVM
         * does once.
         */
        private static final NSShareEventManager INSTANCE = new NSShareEventManager();
    }

    public interface NSShareWXEvent extends NSShareEvent {
        void onWXShare(ShareResult result);
    }

    public interface NSShareAuthWXEvent extends NSShareEvent {
        void onAuthWX(ShareResult result);
    }

}
