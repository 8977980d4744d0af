package com.ns.module.common.utils.task;

import androidx.annotation.NonNull;

/**
 * Subclasses supply main-thread detection and the two dispatch paths. execute depends on
 * isMainThread being accurate.
 */
public abstract class TaskExecutor {
    /**
     * Executes the given runnable on the background thread.
     *
     * @param runnable The runnable to be executed on the background thread.
     */
    public abstract void executeOnDiskIO(@NonNull Runnable runnable);

    /**
     * Checks whether the current thread is Main Thread or not.
     *
     * @return true if current thread is Main Thread, false otherwise.
     */
    public abstract boolean isMainThread();

    /**
     * Posts a runnable on the Main Thread.
     *
     * @param runnable The runnable to be run on the Main Thread.
     */
    public abstract void postToMainThread(@NonNull Runnable runnable);

    /**
     * Checks whether we are on the main thread and executes the runnable in
     * that case, posts it to the main thread otherwise.
     * <p>
     * You should consider using {@link #postToMainThread(Runnable)} if you want guarantees
     * about the order of runnables processed in Main Thread. This can happen if you call this method
     * in the Main Thread.
     *
     * @param runnable The runnable to run in the main thread.
     */
    public void execute(@NonNull Runnable runnable) {
        // On the main thread the runnable runs right away, ahead of any runnables still queued
        // there.
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }
}
