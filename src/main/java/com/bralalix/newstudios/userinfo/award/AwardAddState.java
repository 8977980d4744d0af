/*
 * Process-wide holder for one nullable Boolean flag, reached through static accessors on a
 * singleton. A null value is a third state, separate from true and false, and reset leaves the
 * flag unchanged.
 */
package com.bralalix.newstudios.userinfo.award;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class AwardAddState {
    @NotNull
    public static final AwardAddState INSTANCE = new AwardAddState();
    public static final int $stable = 8;

    @Nullable
    private static Boolean sIsAdd;

    private AwardAddState() {
    }

    @Nullable
    public static final Boolean getIsAdd() {
        return sIsAdd;
    }

    public static final void setIsAdd(@Nullable Boolean value) {
        sIsAdd = value;
    }

    @JvmStatic
    public static void reset() {
    }
}
