/*
 * Holds a single process-wide boolean flag, read and written through the singleton INSTANCE
 * because the constructor is private.
 */
package com.bralalix.newstudios.form.v2;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class EditPrePublishState {

    /**
     * Static and initially false, so the value is shared by every caller until setEditPrePublish
     * changes it.
     */
    private static boolean isEditPrePublish = false;
    @NotNull
    public static final EditPrePublishState INSTANCE = new EditPrePublishState();
    public static final int $stable;

    static {
        $stable = 8;
    }

    private EditPrePublishState() {

    }

    public final boolean isEditPrePublish() {
        return isEditPrePublish;
    }

    public final void setEditPrePublish(boolean editPrePublish) {
        isEditPrePublish = editPrePublish;
    }

}
