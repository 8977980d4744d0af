package me.galterix.utils.async.resolver;

import me.galterix.utils.async.Promise;

/**
 * A promise with its locker at hand: make one, give promise() away, and settle it later with
 * resolve or reject.
 */
public class PromiseDeferred<T> implements Promise.Locker<T> {
    private Promise.Locker<T> locker;
    private final Promise<T> promise;

    protected PromiseDeferred() {
        promise = Promise.make((Promise.DirectFunction<T>) l -> locker = l);
    }

    public static <T> PromiseDeferred<T> make() {
        return new PromiseDeferred<>();
    }

    public Promise<T> promise() {
        return promise;
    }

    @Override
    public void resolve(T value) {
        locker.resolve(value);
    }

    @Override
    public void reject(Exception e) {
        locker.reject(e);
    }
}
