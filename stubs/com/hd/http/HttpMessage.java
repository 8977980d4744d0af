// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.HttpMessage, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http;

/**
 * An HTTP request or response message; the parser factories are typed by it.
 */
public interface HttpMessage {
}
