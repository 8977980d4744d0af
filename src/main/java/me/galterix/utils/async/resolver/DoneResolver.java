package me.galterix.utils.async.resolver;

/**
 * Called once a promise has settled, either way: with (null, value) when it resolved, or with
 * (exception, null) when it rejected.
 */
public abstract class DoneResolver<T> {
    public abstract void callback(Exception e, T result);
}
