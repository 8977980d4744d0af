package com.hd.http.pool;

/**
 * Interface for controlling the limits of a connection pool and reading its statistics.
 *
 * @param <T> the route type that represents the opaque boundaries of a 
 * connection pool.
 */
public interface ConnPoolControl<T> {
	
	/**
	 * Statistics come back as PoolStats; the per-route getters and setters take a route of type T.
	 */
	PoolStats getTotalStats();
	
	PoolStats getStats(T route);

	void setMaxTotal(int max);
	
	int getMaxTotal();
	
	void setDefaultMaxPerRoute(int max);
	
	int getDefaultMaxPerRoute();
	
	void setMaxPerRoute(T route, int max);
	
	int getMaxPerRoute(T route);

}
