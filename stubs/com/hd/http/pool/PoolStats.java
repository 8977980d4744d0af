// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.pool.PoolStats, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http.pool;

/**
 * Statistics of a connection pool, returned by ConnPoolControl.
 */
public class PoolStats {
}
