package com.dorrono.libs.download2.util;

/**
 * A download URL that is empty or not http(s).
 */
public class UrlException extends IllegalArgumentException {
    public UrlException(String message) {
        super(message);
    }
}
