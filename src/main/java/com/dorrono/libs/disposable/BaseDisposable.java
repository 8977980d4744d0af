/*
 * Base for objects that own child disposables. Each instance has its own DisposableStore:
 * _register adds children to it, and dispose disposes them all. Both creation and disposal are
 * reported to the Disposables tracker.
 */
package com.dorrono.libs.disposable;

public abstract class BaseDisposable implements IDisposable {
    /**
     * Shared no-op disposable, which trackDisposable ignores.
     */
    public static final IDisposable None = () -> {
    };

    private final DisposableStore _store;

    public BaseDisposable() {
        this._store = new DisposableStore();
        Disposables.trackLeak(this);
    }

    public <T extends IDisposable> T _register(T t) {
        if ((IDisposable) t == (IDisposable) this) {
            throw new IllegalArgumentException("Cannot register a disposable on itself!");
        }
        return _store.add(t);
    }

    @Override
    public void dispose() {
        Disposables.trackDisposable(this);
        _store.dispose();
    }
}
