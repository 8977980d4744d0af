// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.io.SessionInputBuffer, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http.io;

/**
 * Session input buffer of a blocking HTTP connection, read by HttpMessageParser.
 */
public interface SessionInputBuffer {
}
