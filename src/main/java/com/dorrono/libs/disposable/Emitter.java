/*
 * Single-value event source. event registers a listener and returns a disposable that removes it.
 * The optional EmitterOptions hooks run around the first addition, around every addition, and on
 * the removal that leaves no listeners. fire queues one task per listener in pending and then
 * drains that queue, calling listeners in the order they were added. dispose clears listeners and
 * queued tasks, after which removal handles do nothing.
 */
package com.dorrono.libs.disposable;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class Emitter<T> implements IDisposable {

    private static final Runnable _noop = () -> {
    };

    /**
     * New listeners go to the head, so this list runs newest first.
     */
    protected LinkedList<Listener<T>> listeners;
    private LinkedList<Map<Listener<T>, T>> pending;

    private Event<T> source;
    private boolean disposed = false;

    @NonNull
    public final Event<T> event;

    private EmitterOptions<T> options;

    public Emitter(EmitterOptions<T> option) {
        this.options = option;
        this.event = (Listener<T> listener) -> {
            if (this.listeners == null) {
                this.listeners = new LinkedList<>();
            }
            // onFirstListenerAdd runs before the listener is stored and onFirstListenerDidAdd runs
            // after, so a value fired synchronously inside the first hook reaches no listener.
            boolean firstListener = this.listeners.isEmpty();
            if (firstListener && this.options != null) {
                this.options.onFirstListenerAdd(this);
            }
            this.listeners.push(listener);

            if (firstListener && this.options != null) {
                this.options.onFirstListenerDidAdd(this);
            }

            if (this.options != null) {
                this.options.onListenerDidAdd(this, listener);
            }

            // Each handle removes one occurrence of its listener; a listener registered twice
            // needs both handles disposed.
            return () -> {
                if (this.disposed) {
                    return;
                }
                if (this.listeners != null) {
                    this.listeners.remove(listener);
                    if (this.options != null && this.listeners.isEmpty()) {
                        this.options.onLastListenerRemove(this);
                    }
                }
            };
        };
    }

    public Emitter() {
        this.options = null;
        this.event = (Listener<T> listener) -> {
            if (this.listeners == null) {
                this.listeners = new LinkedList<>();
            }
            boolean firstListener = this.listeners.isEmpty();
            if (firstListener && this.options != null) {
                this.options.onFirstListenerAdd(this);
            }
            this.listeners.push(listener);

            if (firstListener && this.options != null) {
                this.options.onFirstListenerDidAdd(this);
            }

            if (this.options != null) {
                this.options.onListenerDidAdd(this, listener);
            }

            return () -> {
                if (this.disposed) {
                    return;
                }
                if (this.listeners != null) {
                    this.listeners.remove(listener);
                    if (this.options != null && this.listeners.isEmpty()) {
                        this.options.onLastListenerRemove(this);
                    }
                }
            };
        };
    }

    public void fire(T t) {
        if (listeners != null) {
            if (pending == null) {
                pending = new LinkedList<>();
            }
            /**
             * 每个监听器创建一个task
             */
            for (Listener<T> itr : listeners) {
                // Pushing at the head while walking the newest-first list reverses it. Listeners
                // added as A then B are stored as [B, A], queued as A then B, and A runs first.
                Map<Listener<T>, T> tMap = new HashMap<>();
                tMap.put(itr, t);
                pending.push(tMap);
            }

            // All tasks exist before any listener runs, so a listener added during fire misses
            // this value and one removed during fire still gets it. pending is shared, so a fire
            // from inside a listener queues at the head, and its loop also drains tasks left by
            // the outer call.
            while (pending.size() > 0) {
                Map<Listener<T>, T> pair = pending.removeFirst();
                Set<Map.Entry<Listener<T>, T>> entries = pair.entrySet();
                for (Map.Entry<Listener<T>, T> entry : entries) {
                    /**
                     * Run Listener
                     */
                    entry.getKey().run(entry.getValue());
                }
            }
        }
    }

    @Override
    public void dispose() {
        if (listeners != null) {
            listeners.clear();
        }
        if (pending != null) {
            pending.clear();
        }
        // Only removal handles check this flag.
        this.disposed = true;
    }

}
