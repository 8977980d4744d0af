/*
 * Holds process-wide state in public static fields: a timestamp that starts at 0, and the last
 * launch ad bean, which may be null.
 */
package com.ns.module.common;

import com.bralalix.newstudios.bean.LaunchADBean;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppState {

    @NotNull
    public static final AppState INSTANCE = new AppState();

    @JvmField
    public static long sLastBecomeActiveTimestamp;

    @JvmField
    @Nullable
    public static LaunchADBean sLastLaunchADBean;

    private AppState() {
    }

}
