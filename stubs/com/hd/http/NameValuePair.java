// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.NameValuePair, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http;

/**
 * A name and value parameter of a header element, as HeaderValueParser parses it.
 */
public interface NameValuePair {
}
