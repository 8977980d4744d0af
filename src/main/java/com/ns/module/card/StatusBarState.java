/*
 * Keeps a status bar height and a close-page event in static fields, reached through the single
 * INSTANCE or through static getters.
 */
package com.ns.module.card;

import com.ns.module.common.utils.SingleLiveData;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class StatusBarState {
    /**
     * Stays 0 until setStatusBarHeight runs. Because the field is static, all callers share one
     * value.
     */
    private static int statusBarHeight;

    @NotNull
    public static final StatusBarState INSTANCE = new StatusBarState();

    @NotNull private static final SingleLiveData<Boolean> closePageEvent = new SingleLiveData<>(Boolean.FALSE);

    private StatusBarState() {
    }

    @NotNull
    public static SingleLiveData<Boolean> getClosePageEvent() {
        return closePageEvent;
    }

    public final int getStatusBarHeight() {
        return statusBarHeight;
    }

    public final void setStatusBarHeight(int height) {
        statusBarHeight = height;
    }

    @JvmStatic
    public static void init() {
    }
}
