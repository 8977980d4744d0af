/*
 * Collects disposables in a HashSet and disposes them together; once the store itself is disposed,
 * later additions are no longer kept.
 */
package com.dorrono.libs.disposable;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Manages a set of IDisposable objects and disposes them all when this object is disposed.
 */
public class DisposableStore implements IDisposable {
    private Set<IDisposable> disposables = new HashSet<>();
    private boolean disposed = false;

    public DisposableStore() {
    }

    public <T extends IDisposable> T add(T disposable) {
        if (disposable == null) {
            // Null is ignored and returned as is.
            return null;
        }

        if ((IDisposable) disposable == (IDisposable) this) {
            throw new IllegalArgumentException("Cannot register a disposable on itself!");
        }

        Disposables.trackDisposable(disposable);
        // After dispose, the object is returned but neither stored nor disposed; only a warning
        // with a stack trace is logged.
        if (disposed) {
            Log.w(Disposables.TAG, new Throwable("Trying to add a disposable to a DisposableStore that has already been disposed of. The added object will be leaked!"));
        } else {
            // Because this is a set, adding the same object twice keeps one entry, so it is
            // disposed once per disposeAll.
            disposables.add(disposable);
        }

        return disposable;
    }

    /**
     * Disposes in the set's unspecified order and then empties it. It does not mark the store
     * disposed, so the store still accepts new items.
     */
    public void disposeAll() {
        for (IDisposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();
    }

    @Override
    public void dispose() {
        Disposables.trackDisposable(this);
        this.disposed = true;
        disposeAll();
    }
}
