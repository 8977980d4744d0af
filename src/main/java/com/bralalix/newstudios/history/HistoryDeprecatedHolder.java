/*
 * A deprecated singleton holder: a private constructor keeps INSTANCE as the only instance, and
 * its static noOp method has an empty body.
 */
package com.bralalix.newstudios.history;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "不能用了")
@StabilityInferred(parameters = 1)
public final class HistoryDeprecatedHolder {
    public static final int $stable = 0;

    @NotNull
    public static final HistoryDeprecatedHolder INSTANCE = new HistoryDeprecatedHolder();

    private HistoryDeprecatedHolder() {
    }

    @kotlin.Deprecated(message = "不能用了")
    @JvmStatic
    public static final void noOp() {
    }
}
