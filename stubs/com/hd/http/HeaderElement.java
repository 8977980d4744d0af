// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.HeaderElement, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http;

/**
 * One element of a header value, as HeaderValueParser parses it.
 */
public interface HeaderElement {
}
