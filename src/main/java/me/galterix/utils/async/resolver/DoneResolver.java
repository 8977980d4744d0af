package me.galterix.utils.async.resolver;

/**
 * Called once a promise settles: e is null when it resolved with result.
 */
public abstract class DoneResolver<T> {
    public abstract void callback(Exception e, T result);
}
