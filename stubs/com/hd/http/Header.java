// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.Header, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http;

/**
 * One HTTP header, as LineFormatter formats it.
 */
public interface Header {
}
