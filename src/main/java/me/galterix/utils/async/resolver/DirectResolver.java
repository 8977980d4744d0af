package me.galterix.utils.async.resolver;

/**
 * Turns the outcome of a promise into the value of the next one: resolve for a value, reject for
 * an exception (returning a value recovers; throwing rejects the next promise).
 */
public abstract class DirectResolver<T, R> {
    public abstract R resolve(T value);

    public abstract R reject(Exception e);
}
