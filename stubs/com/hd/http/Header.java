package com.hd.http;

/**
 * One HTTP header, as LineFormatter formats it.
 */
public interface Header {
}
