package me.galterix.utils.async.resolver;

/**
 * Turns the outcome of a promise into the value of the next one: resolve for a value, reject for
 * an exception (returning a value recovers; throwing rejects the next promise).
 */
public interface DirectResolver<T, R> {
    R resolve(T value);

    R reject(Exception e);
}
