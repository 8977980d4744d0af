package me.galterix.utils.async.resolver;

import me.galterix.utils.async.Promise;

/**
 * Turns the outcome of a promise into another promise, which the chained promise follows.
 */
public interface PromiseResolver<T, R> {
    Promise<R> resolve(T value);

    Promise<R> reject(Exception e);
}
