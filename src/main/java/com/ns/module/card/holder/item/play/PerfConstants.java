/*
 * Holds one private string constant, readable only inside this class.
 */
package com.ns.module.card.holder.item.play;

import org.jetbrains.annotations.NotNull;

public final class PerfConstants {
    @NotNull
    private static final String VERTICAL_FULLSCREEN_PERF_TAG = "VerticalFullscreenPerf";
}
