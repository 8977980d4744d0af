package me.galterix.utils.async.resolver;

/**
 * A SimpleResolver whose result carries no value.
 */
public abstract class Deferred<T> extends SimpleResolver<T, Void> {
}
