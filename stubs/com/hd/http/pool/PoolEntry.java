// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.pool.PoolEntry, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http.pool;

/**
 * A pooled connection of type C for a route of type T, handed to PoolEntryCallback.
 */
public abstract class PoolEntry<T, C> {
}
