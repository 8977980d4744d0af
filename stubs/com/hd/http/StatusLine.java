package com.hd.http;

/**
 * The first line of an HTTP response, as LineFormatter formats it.
 */
public interface StatusLine {
}
