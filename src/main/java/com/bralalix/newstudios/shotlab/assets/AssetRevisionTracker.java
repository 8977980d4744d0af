/*
 * Process-wide counter that starts at 0 and is observed through getChanges. Each bumpRevision
 * raises it by one, so collectors see a new value after each bump.
 */
package com.bralalix.newstudios.shotlab.assets;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class AssetRevisionTracker {
    public static final int $stable = 8;

    @NotNull
    private static final MutableStateFlow<Long> revision = StateFlowKt.MutableStateFlow(0L);

    /**
     * Read-only StateFlow view of revision, returned by getChanges.
     */
    @NotNull
    private static final StateFlow<Long> changes = revision;

    @NotNull
    public static final AssetRevisionTracker INSTANCE = new AssetRevisionTracker();

    private AssetRevisionTracker() {
    }

    public final @NotNull StateFlow<Long> getChanges() {
        return changes;
    }

    public final void bumpRevision() {
        revision.setValue(revision.getValue() + 1L);
    }
}
