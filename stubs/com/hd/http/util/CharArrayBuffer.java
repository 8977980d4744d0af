package com.hd.http.util;

/**
 * The character buffer that the message parsers and formatters read from and write into.
 */
public final class CharArrayBuffer {
}
