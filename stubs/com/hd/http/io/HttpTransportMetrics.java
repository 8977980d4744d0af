package com.hd.http.io;

/**
 * Transfer counts of a session buffer.
 */
public interface HttpTransportMetrics {
}
