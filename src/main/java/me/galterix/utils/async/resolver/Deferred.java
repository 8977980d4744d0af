package me.galterix.utils.async.resolver;

import me.galterix.utils.async.Promise;

/**
 * A DirectResolver whose result carries no value; unless overridden, a rejection passes on.
 */
public interface Deferred<T> extends DirectResolver<T, Void> {
    @Override
    default Void reject(Exception e) {
        throw Promise.newException(e);
    }
}
