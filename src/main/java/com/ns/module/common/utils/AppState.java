/*
 * Singleton that holds one piece of app-wide state: a SingleLiveData<Boolean> flag that starts as
 * false and is shared by every caller through INSTANCE.
 */
package com.ns.module.common.utils;

import org.jetbrains.annotations.NotNull;

public final class AppState {

    @NotNull
    public final static AppState INSTANCE = new AppState();

    /**
     * Static and created once, so every caller of the getter observes and posts to the same
     * LiveData object.
     */
    @NotNull
    private final static SingleLiveData<Boolean> applicationEnterActive = new SingleLiveData<>(false);

    @NotNull
    public final SingleLiveData<Boolean> getApplicationEnterActive() {
        return applicationEnterActive;
    }

    private AppState() {
        super();
    }
}
