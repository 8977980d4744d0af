package me.galterix.utils.async.resolver;

/**
 * Handles both outcomes of a promise; what either method returns resolves the next promise in the
 * chain, and what it throws rejects it.
 */
public interface DirectResolver<T, R> {
    R resolve(T result);

    R reject(Exception e);
}
