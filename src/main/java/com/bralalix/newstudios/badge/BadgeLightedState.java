/*
 * Singleton holding one shared SingleLiveData<Boolean> that starts as false; getLightedEvent
 * always returns that same static instance, so every caller reads and writes one event.
 */
package com.bralalix.newstudios.badge;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ns.module.common.utils.SingleLiveData;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class BadgeLightedState {

    @NotNull
    public static final BadgeLightedState INSTANCE = new BadgeLightedState();

    @NotNull
    private static final SingleLiveData<Boolean> lightedEvent = new SingleLiveData<>(Boolean.FALSE);

    public static final int $stable = 8;

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private BadgeLightedState() {
    }

    @NotNull
    public final SingleLiveData<Boolean> getLightedEvent() {
        return lightedEvent;
    }
}
