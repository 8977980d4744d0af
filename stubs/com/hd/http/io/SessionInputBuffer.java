package com.hd.http.io;

/**
 * Session input buffer of a blocking HTTP connection, read by HttpMessageParser.
 */
public interface SessionInputBuffer {
}
