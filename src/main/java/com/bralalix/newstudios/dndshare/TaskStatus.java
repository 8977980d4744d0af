/*
 * Integer codes for the dnd_transfer status column. The DAO's queries and updates write and test
 * the literal 1, so DONE must stay 1.
 */
package com.bralalix.newstudios.dndshare;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class TaskStatus {
    public static final int $stable = 0;
    @NotNull
    public static final TaskStatus INSTANCE = new TaskStatus();
    public static final int RUNNING = 0;
    public static final int DONE = 1;
    public static final int FAILED = 2;
    public static final int PAUSED = 3;

    private TaskStatus() {
    }
}
