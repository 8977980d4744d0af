package me.galterix.utils.async.resolver;

import me.galterix.utils.async.Promise;

/**
 * A PromiseResolver that handles only the value: a rejection passes on.
 */
public abstract class SimplePromiseResolver<T, R> implements PromiseResolver<T, R> {
    @Override
    public Promise<R> reject(Exception e) {
        return Promise.reject(e);
    }
}
