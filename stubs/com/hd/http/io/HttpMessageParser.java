package com.hd.http.io;

import com.hd.http.HttpMessage;

/**
 * Reads messages of type T from a session input buffer; made by HttpMessageParserFactory.
 */
public interface HttpMessageParser<T extends HttpMessage> {
}
