package me.galterix.utils.async.resolver;

import me.galterix.utils.async.Promise;

/**
 * Handles both outcomes with a promise that the next one in the chain follows; null resolves it
 * with null.
 */
public interface PromiseResolver<T, R> {
    Promise<R> resolve(T result);

    Promise<R> reject(Exception e);
}
