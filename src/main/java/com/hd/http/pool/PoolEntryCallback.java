package com.hd.http.pool;

/**
 * Callback that acts upon pool entries.
 *
 * @param <T> the route type that represents the opaque boundaries of a 
 * connection pool.
 * @param <C> the connection type.
 */
public interface PoolEntryCallback<T, C> {
	
	/**
	 * Processes a pool entry.
	 * 
	 * @param entry the pool entry
	 */
	void process(PoolEntry<T, C> entry);

}
