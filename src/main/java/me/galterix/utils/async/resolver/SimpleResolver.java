package me.galterix.utils.async.resolver;

import me.galterix.utils.async.Promise;

/**
 * Handles the value only; a rejection passes on unchanged to the next promise.
 */
public abstract class SimpleResolver<T, R> implements DirectResolver<T, R> {

    @Override
    public abstract R resolve(T result);

    @Override
    public R reject(Exception e) {
        throw Promise.newException(e);
    }
}
