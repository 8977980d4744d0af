package com.dorrono.libs.disposable;

/**
 * Hooks an Emitter calls as its listener list changes. Every hook does nothing unless overridden.
 */
public abstract class EmitterOptions<T> {
    /** Before the first listener is put in the list. */
    public void onFirstListenerAdd(Emitter<T> self) {
    }

    /** After the first listener is in the list. */
    public void onFirstListenerDidAdd(Emitter<T> self) {
    }

    /** After any listener is added. */
    public void onListenerDidAdd(Emitter<T> self, Listener<T> listener) {
    }

    /** After the last listener is removed. */
    public void onLastListenerRemove(Emitter<T> self) {
    }
}
