package me.galterix.utils.async.resolver;

import me.galterix.utils.async.Promise;

/**
 * Handles the value only, with a promise; a rejection passes on unchanged.
 */
public abstract class SimplePromiseResolver<T, R> implements PromiseResolver<T, R> {

    @Override
    public abstract Promise<R> resolve(T result);

    @Override
    public Promise<R> reject(Exception e) {
        return Promise.reject(e);
    }
}
