// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.io.HttpTransportMetrics, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http.io;

/**
 * Transfer counts of a session buffer.
 */
public interface HttpTransportMetrics {
}
