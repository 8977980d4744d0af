/*
 * Keeps one process-wide SingleLiveData<Boolean> that is created holding false when the class
 * loads. Every call to getDisallowEvent returns that same object, so any observer and any writer
 * share a single value.
 */
package com.ns.module.home;

import com.ns.module.common.utils.SingleLiveData;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class DisallowEventHolder {
    @NotNull
    public static final DisallowEventHolder INSTANCE;
    @NotNull
    private static final SingleLiveData<Boolean> disallowEvent;

    private DisallowEventHolder() {
    }

    @NotNull
    public static final SingleLiveData<Boolean> getDisallowEvent() {
        return disallowEvent;
    }

    @JvmStatic
    public static void reset() {

    }

    static {
        DisallowEventHolder instance = new DisallowEventHolder();
        INSTANCE = instance;
        disallowEvent = new SingleLiveData<>(false);
    }
}
