/*
 * Treats a null, finishing or already destroyed Activity as gone, so callers can skip UI work on
 * it.
 */
package com.ns.module.note;

import android.app.Activity;

import org.jetbrains.annotations.Nullable;

public final class ActivityStateUtils {
    public static final boolean isActivityDestroyed(@Nullable Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
