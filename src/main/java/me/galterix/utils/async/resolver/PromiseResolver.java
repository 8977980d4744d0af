package me.galterix.utils.async.resolver;

import me.galterix.utils.async.Promise;

/**
 * Turns the outcome of a promise into another promise, which the chained promise follows.
 */
public abstract class PromiseResolver<T, R> {
    public abstract Promise<R> resolve(T value);

    public abstract Promise<R> reject(Exception e);
}
