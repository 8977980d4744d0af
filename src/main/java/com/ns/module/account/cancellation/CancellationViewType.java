/*
 * Holds the integer view-type ids 1 to 4 for cancellation rows. The class is a final holder with a
 * private constructor and one INSTANCE.
 */
package com.ns.module.account.cancellation;

import org.jetbrains.annotations.NotNull;

public final class CancellationViewType {
    public static final int TITLE = 1;
    public static final int SECOND_TITLE = 2;
    public static final int REASON = 3;
    public static final int INPUT = 4;

    @NotNull
    public static final CancellationViewType INSTANCE = new CancellationViewType();

    private CancellationViewType() {
    }
}
