/*
 * Exposes one SingleLiveData of PushEventData, handleIntentEvent, as a plain static field through
 * @JvmField. The private constructor keeps INSTANCE as the only instance.
 */
package com.ns.module.push;

import com.ns.module.common.utils.SingleLiveData;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class PushEventBus {

    @NotNull
    public static final PushEventBus INSTANCE = new PushEventBus();

    @JvmField
    @NotNull
    public static final SingleLiveData<PushEventData> handleIntentEvent = new SingleLiveData<>();

    private PushEventBus() {
    }
}
