package com.dorrono.libs.disposable;

/**
 * Receives the values an Event fires.
 */
public interface Listener<T> {
    void run(T t);
}
