package me.galterix.utils.async.resolver;

import me.galterix.utils.async.Promise;

/**
 * A promise and its locker in one object: made first, settled later from anywhere, and read
 * through promise().
 */
public class PromiseDeferred<T> implements Promise.Locker<T> {

    private final Promise<T> promise;
    private Promise.Locker<T> locker;

    private PromiseDeferred() {
        promise = Promise.make(locker -> this.locker = locker);
    }

    public static <T> PromiseDeferred<T> make() {
        return new PromiseDeferred<>();
    }

    public Promise<T> promise() {
        return promise;
    }

    @Override
    public void resolve() {
        locker.resolve();
    }

    @Override
    public void resolve(T value) {
        locker.resolve(value);
    }

    @Override
    public void reject(Object reason) {
        locker.reject(reason);
    }
}
