package com.hd.http.message;

/**
 * Position within the buffer that HeaderValueParser reads.
 */
public class ParserCursor {
}
