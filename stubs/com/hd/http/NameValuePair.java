package com.hd.http;

/**
 * A name and value parameter of a header element, as HeaderValueParser parses it.
 */
public interface NameValuePair {
}
