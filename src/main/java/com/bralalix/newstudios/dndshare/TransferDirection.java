/*
 * Integer codes for the dnd_transfer type column. DAO queries and clearResources use literal 0 and
 * 1, so these values must not change.
 */
package com.bralalix.newstudios.dndshare;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class TransferDirection {
    public static final int $stable = 0;
    @NotNull
    public static final TransferDirection INSTANCE = new TransferDirection();
    public static final int UPLOAD = 0;
    public static final int DOWNLOAD = 1;

    private TransferDirection() {
    }
}
