package com.hd.http.pool;

/**
 * A pooled connection of type C for a route of type T, handed to PoolEntryCallback.
 */
public abstract class PoolEntry<T, C> {
}
