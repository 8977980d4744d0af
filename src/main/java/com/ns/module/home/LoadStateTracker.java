/*
 * Tracks two flags, loaded and pending, for one load cycle; pending can only be set once loaded is
 * true.
 */
package com.ns.module.home;

public final class LoadStateTracker {
    private boolean loaded;
    private boolean pending;

    /**
     * Returns true only when visibleHint is false and no load has been marked yet.
     */
    public boolean shouldLoad(boolean visibleHint) {
        return !visibleHint && !loaded;
    }

    /**
     * Only the first call after a reset takes effect; later calls keep the existing pending value.
     */
    public void markLoaded(boolean skipPendingLoad) {
        if (loaded) {
            return;
        }
        loaded = true;
        pending = !skipPendingLoad;
    }

    public void markPending() {
        if (!loaded) {
            return;
        }
        pending = true;
    }

    /**
     * Clears both flags only if a load is pending, so a loaded but not pending tracker stays
     * loaded.
     */
    public void flushPending() {
        if (!pending) {
            return;
        }
        reset();
    }

    public void clearState() {
        loaded = false;
        pending = false;
    }

    public void reset() {
        loaded = false;
        pending = false;
    }
}
