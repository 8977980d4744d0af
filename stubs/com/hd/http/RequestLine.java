package com.hd.http;

/**
 * The first line of an HTTP request, as LineFormatter formats it.
 */
public interface RequestLine {
}
