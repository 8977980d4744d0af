/*
 * Marks the latest request with an increasing version and its item so a result can be checked
 * against it.
 */
package com.bralalix.newstudios.main.message.adpater;

final class LatestRequestTracker<T> {

    private long version;
    private T item;

    long nextVersion(T item) {
        this.item = item;
        return ++version;
    }

    void invalidate() {
        version++;
        item = null;
    }

    boolean matches(long version, T item) {
        // Compares by reference, and after invalidate the null item makes every check fail.
        return this.item != null && this.version == version && this.item == item;
    }
}
