package me.galterix.utils.async.resolver;

import me.galterix.utils.async.Promise;

/**
 * Recovers from a rejection with another promise.
 */
public abstract class ExceptionPromiseResolver<T, E extends Throwable> {
    public abstract Promise<T> onCatch(E e);
}
