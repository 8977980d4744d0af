package com.dorrono.libs.disposable;

import androidx.annotation.Nullable;

/**
 * A slot for one disposable (a player, a set of subscriptions ...): putting a new value in
 * disposes the one it replaces, and disposing the slot disposes its value. The same rules as
 * SerialDisposable; set and replace are other names for setCurrent.
 */
public class MutableDisposable<T extends IDisposable> extends SerialDisposable<T> {

    public void set(@Nullable T value) {
        setCurrent(value);
    }

    public void replace(@Nullable T value) {
        setCurrent(value);
    }
}
