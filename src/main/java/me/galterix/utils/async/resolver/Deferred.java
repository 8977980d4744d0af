package me.galterix.utils.async.resolver;

/**
 * A resolver at the end of a chain: it handles both outcomes and passes nothing on.
 */
public interface Deferred<T> extends DirectResolver<T, Void> {
}
