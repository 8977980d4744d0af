/*
 * Holds the zero position string, the same text DefaultArgsForwarder uses as its default.
 */
package com.ns.module.cast;

import org.jetbrains.annotations.NotNull;

public final class DlnaConstants {
    /**
     * "00:00:00"
     */
    @NotNull
    public static final String NS_DLNA_ZERO_POSITION = "00:00:00";
}
