package com.hd.http.pool;

/**
 * Statistics of a connection pool, returned by ConnPoolControl.
 */
public class PoolStats {
}
