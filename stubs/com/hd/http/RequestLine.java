// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.RequestLine, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http;

/**
 * The first line of an HTTP request, as LineFormatter formats it.
 */
public interface RequestLine {
}
