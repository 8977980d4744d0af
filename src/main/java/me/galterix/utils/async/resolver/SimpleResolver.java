package me.galterix.utils.async.resolver;

import me.galterix.utils.async.Promise;

/**
 * A DirectResolver that handles only the value: a rejection passes on to the next promise.
 */
public abstract class SimpleResolver<T, R> implements DirectResolver<T, R> {
    @Override
    public R reject(Exception e) {
        throw Promise.newException(e);
    }
}
