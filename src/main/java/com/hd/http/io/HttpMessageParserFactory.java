package com.hd.http.io;

import com.hd.http.HttpMessage;
import com.hd.http.config.MessageConstraints;

/**
 * Factory for HTTP message parsers of the given type.
 *
 * @param <T> HTTP message type
 *
 * @see HttpMessageParser
 */
public interface HttpMessageParserFactory<T extends HttpMessage> {

	/**
	 * Creates new HTTP message parser backed by the given input session buffer.
	 *
	 *  @param buffer the session input buffer.
	 *  @param constraints Line and payload length constraints to be applied by HTTP message parsers.
	 *  @return HTTP message parser.
	 */
	HttpMessageParser<T> create(SessionInputBuffer buffer, MessageConstraints constraints);

}
