/*
 * Provides one lazily created executor that sends disk-IO and main-thread work to a replaceable
 * TaskExecutor delegate, which starts as DefaultTaskExecutor. The two static Executor wrappers
 * look up the singleton on every call, so they follow any delegate installed later with
 * setDelegate.
 */
package com.ns.module.common.utils.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/**
 * AppTaskExecutor
 * <p>
 * 对androidx.arch.core.executor.ArchTaskExecutor的拷贝，为了方便替换executor的实现对具体实现进行抽象
 * <p>
 */

public class AppTaskExecutor extends TaskExecutor {

    /**
     * The lambda resolves getInstance() each time it runs, not when the field is initialised, so a
     * later delegate swap still applies.
     */
    @NonNull
    private static final Executor sMainThreadExecutor = runnable -> AppTaskExecutor.getInstance().postToMainThread(runnable);

    @NonNull
    private static final Executor sIOThreadExecutor = runnable -> AppTaskExecutor.getInstance().executeOnDiskIO(runnable);

    /**
     * Volatile, so a thread that finds sInstance non-null on the unlocked fast path sees a fully
     * constructed object.
     */
    private static volatile AppTaskExecutor sInstance;

    @NonNull
    private final TaskExecutor defaultExecutor;

    @NonNull
    private TaskExecutor delegate;

    private AppTaskExecutor() {
        defaultExecutor = new DefaultTaskExecutor();
        delegate = defaultExecutor;
    }

    @NonNull
    public static Executor getIOThreadExecutor() {
        return sIOThreadExecutor;
    }

    /**
     * Returns the shared AppTaskExecutor instance.
     */
    @NonNull
    public static AppTaskExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        // Double-checked creation: the lock is the ArchTaskExecutor class object, and the second
        // null check stops two racing threads from both constructing.
        synchronized (ArchTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new AppTaskExecutor();
            }
        }
        return sInstance;
    }

    @NonNull
    public static Executor getMainThreadExecutor() {
        return sMainThreadExecutor;
    }

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    public void setDelegate(@Nullable TaskExecutor taskExecutor) {
        // Passing null restores the built-in default instead of leaving no delegate.
        delegate = taskExecutor == null ? defaultExecutor : taskExecutor;
    }
}
