package com.dorrono.libs.disposable;

/**
 * A subscribable source of values: on(listener) adds the listener and returns the disposable
 * that removes it again.
 */
public interface Event<T> {
    IDisposable on(Listener<T> listener);
}
