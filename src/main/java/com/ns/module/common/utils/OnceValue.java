package com.ns.module.common.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

/**
 * Holds a value until it is consumed once. setValue replaces any value not yet consumed;
 * consumeValue hands the value to the consumer and clears it, and does nothing while no value is
 * held (VideoListV2Fragment keeps the chosen category here and reports it after the next load).
 */
public class OnceValue<T> {
    @Nullable
    private T value;

    public void setValue(@Nullable T value) {
        this.value = value;
    }

    public void consumeValue(@NonNull Consumer<T> consumer) {
        T current = value;
        if (current == null) {
            return;
        }
        value = null;
        consumer.accept(current);
    }
}
