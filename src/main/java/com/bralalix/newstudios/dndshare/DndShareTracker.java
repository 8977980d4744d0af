/*
 * Singleton refresh signal: each bump increments a private counter and posts the new value to a
 * LiveData that observers watch.
 */
package com.bralalix.newstudios.dndshare;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class DndShareTracker {
    public static final int $stable;
    @NotNull
    public static final DndShareTracker INSTANCE = new DndShareTracker();
    @NotNull
    private static final MutableLiveData<Long> refreshVersion;
    private static long version;

    static {
    	$stable = 8;
        // Starts with no value, so observers receive nothing until the first bump posts 1.
        refreshVersion = new MutableLiveData<Long>();
    }

    private DndShareTracker() {
    }

    @NotNull
    public final MutableLiveData<Long> getRefreshVersion() {
        return refreshVersion;
    }

    /**
     * synchronized makes each call produce a distinct, increasing value. postValue can be called
     * from any thread, but observers may see only the last of several quick posts.
     */
    public final synchronized void bumpRefreshVersion() {
        long newVersion = version + 1;
        version = newVersion;
        refreshVersion.postValue(newVersion);
    }
}
