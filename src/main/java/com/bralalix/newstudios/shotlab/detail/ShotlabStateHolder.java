/*
 * Process-wide singleton that owns one ShotlabLikeRepository, created once during class
 * initialisation. Its scope joins a SupervisorJob, so one failing child coroutine does not cancel
 * the others, with the immediate main dispatcher.
 */
package com.bralalix.newstudios.shotlab.detail;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ShotlabStateHolder {
    public static final int $stable = 8;
    
    @NotNull
    public static final ShotlabStateHolder INSTANCE = new ShotlabStateHolder();
    // store 使用独立创建的协程作用域，不随页面销毁而取消
    @NotNull
    private static final ShotlabLikeRepository store =
            new ShotlabLikeRepository(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate())));
    
    private ShotlabStateHolder() {
        super();
    }
    
    @NotNull
    public final ShotlabLikeRepository getStore() {
        // Every caller gets the same repository instance, so the state it holds is shared across
        // screens.
        return store;
    }
}
