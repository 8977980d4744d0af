package com.hd.http;

/**
 * An HTTP request or response message; the parser factories are typed by it.
 */
public interface HttpMessage {
}
