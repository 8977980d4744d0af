/*
 * Process-wide holder for one nullable Boolean flag, read and written through static accessors.
 * INSTANCE exists, but those accessors never use it.
 */
package com.bralalix.newstudios.brand;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class BrandAddState {

    @NotNull
    public static final BrandAddState INSTANCE = new BrandAddState();

    public static final int $stable;

    /**
     * Has three states: null until first set, then true or false. Because it is static, every
     * caller shares one value, and nothing here synchronizes access to it.
     */
    @Nullable
    private static Boolean sIsAdd;

    private BrandAddState() {
    }

    @Nullable
    public static Boolean getIsAdd() {
        return sIsAdd;
    }

    public static void setIsAdd(@Nullable Boolean value) {
        sIsAdd = value;
    }

    @JvmStatic
    public static void prepare() {
    }

    static {
        $stable = 8;
    }
}
