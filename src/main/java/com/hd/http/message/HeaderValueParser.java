package com.hd.http.message;

import com.hd.http.HeaderElement;
import com.hd.http.NameValuePair;
import com.hd.http.ParseException;
import com.hd.http.util.CharArrayBuffer;

/**
 * Interface for parsing header values into their elements.
 * Instances of this interface are used to parse header elements,
 * including their parameters.
 *
 */
public interface HeaderValueParser {

	/**
	 * Parses a header value into its elements.
	 *
	 * @param buffer a buffer holding the value to parse
	 * @param cursor the parser cursor containing the current position and the
	 *               bounds within the buffer for the parsing operation
	 *
	 * @return array holding all those elements that have been found in
	 * the argument string. A zero-length array
	 * if none are found.
	 * @throws ParseException in case of a parse error
	 */
	HeaderElement[] parseElements(CharArrayBuffer buffer, ParserCursor cursor) throws ParseException;
	
	/**
	 * Parses a header element.
	 *
	 * @param buffer a buffer holding the value to parse
	 * @param cursor the parser cursor containing the current position and the
	 *               bounds within the buffer for the parsing operation
	 * @return  a header element representing the argument
	 * @throws ParseException in case of a parse error
	 */
	HeaderElement parseHeaderElement(CharArrayBuffer buffer, ParserCursor cursor) throws ParseException;

	/**
	 * Parses all parameters into an array of name-value pairs. 
	 *
	 * @param buffer a buffer holding the value to parse
	 * @param cursor the parser cursor containing the current position and the
	 *               bounds within the buffer for the parsing operation
	 *
	 * @return an array of name-value pairs, with a zero length for no pairs
	 * @throws ParseException in case of a parse error
	 */
	NameValuePair[] parseParameters(CharArrayBuffer buffer, ParserCursor cursor) throws ParseException;
	
	/**
	 * Parses a name-value pair.
	 *
	 * @param buffer    a buffer holding the name-value pair to parse
	 * @param cursor    the parser cursor containing the current position and the
	 *                  bounds within the buffer for the parsing operation
	 *
	 * @return a name-value pair
	 * @throws ParseException in case of a parse error
	 */
	NameValuePair parseNameValuePair(CharArrayBuffer buffer, ParserCursor cursor) throws ParseException;
	
}
