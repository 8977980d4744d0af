/*
 * Holds at most one disposable at a time. Setting a new value disposes the old one. After this
 * holder is disposed, any value set is disposed at once instead of stored.
 */
package com.dorrono.libs.disposable;

import androidx.annotation.Nullable;

public class SerialDisposable<T extends IDisposable> implements IDisposable {
    private T current;
    private boolean disposed = false;

    public SerialDisposable() {
        Disposables.trackLeak(this);

    }

    public void clearCurrent() {
        // Drops the reference without disposing the old value.
        this.current = null;
    }


    @Nullable
    public T getCurrent() {
        if (disposed) {
            return null;
        }
        return current;
    }

    public void setCurrent(@Nullable T value) {
        // Setting the same object again does nothing, so that object is not disposed.
        if (current == value) {
            return;
        }
        if (disposed) {
            if (value != null) {
                value.dispose();
            }
            return;
        }
        if (current != null) {
            current.dispose();
        }

        if (value != null) {
            Disposables.trackDisposable(value);
        }

        this.current = value;
    }

    @Override
    public void dispose() {
        this.disposed = true;
        Disposables.trackDisposable(this);
        if (current != null) {
            current.dispose();
        }
        this.current = null;
    }
}
