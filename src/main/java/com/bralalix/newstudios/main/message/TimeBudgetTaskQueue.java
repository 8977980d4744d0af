/*
 * Runs queued tasks in posting order until the queue empties or a time budget is used up, and
 * reports whether work remains.
 */
package com.bralalix.newstudios.main.message;

import java.util.ArrayDeque;
import java.util.function.LongSupplier;

public final class TimeBudgetTaskQueue {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public void post(Runnable runnable) {
        tasks.addLast(runnable);
    }

    public void clear() {
        tasks.clear();
    }

    public boolean runWithinBudget(LongSupplier nanotimeClock,
                                   long budgetInNanoseconds) {
        long startedAt = nanotimeClock.getAsLong();
        while (!tasks.isEmpty()) {
            tasks.removeFirst().run();
            // The check follows each task, so at least one task runs even with a zero budget, and
            // a slow task can overrun the budget.
            if (nanotimeClock.getAsLong() - startedAt >= budgetInNanoseconds) {
                break;
            }
        }
        return !tasks.isEmpty();
    }
}
