package com.hd.http;

/**
 * One element of a header value, as HeaderValueParser parses it.
 */
public interface HeaderElement {
}
