package com.hd.http;

/**
 * Thrown by HeaderValueParser when a header value cannot be parsed.
 */
public class ParseException extends RuntimeException {

    public ParseException(String message) {
        super(message);
    }
}
