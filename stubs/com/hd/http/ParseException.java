// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.ParseException, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http;

/**
 * Thrown by HeaderValueParser when a header value cannot be parsed.
 */
public class ParseException extends RuntimeException {
}
