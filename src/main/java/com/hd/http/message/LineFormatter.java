package com.hd.http.message;

import com.hd.http.Header;
import com.hd.http.ProtocolVersion;
import com.hd.http.RequestLine;
import com.hd.http.StatusLine;
import com.hd.http.util.CharArrayBuffer;

/**
 * Interface for formatting elements of the header.
 *
 */
public interface LineFormatter {

	/**
	 * Formats the protocol version.
	 * This method does <i>not</i> format a complete status or request line.
	 *
	 * @param buffer a buffer available for formatting
	 * @param version    the protocol version to format
	 *
	 * @return  the formatted protocol version
	 */
	CharArrayBuffer appendProtocolVersion(CharArrayBuffer buffer, ProtocolVersion version);
	
	/**
	 * Formats a request line.
	 *
	 * @param buffer a buffer available for formatting
	 * @param reqline   the request line to format
	 *
	 * @return  the formatted request line
	 */
	CharArrayBuffer formatRequestLine(CharArrayBuffer buffer, RequestLine reqline);

	/**
	 * Formats a status line.
	 *
	 * @param buffer a buffer available for formatting
	 * @param statline  the status line to format
	 *
	 * @return  the formatted status line
	 */
	CharArrayBuffer formatStatusLine(CharArrayBuffer buffer, StatusLine statline);

	/**
	 * Formats a header.
	 *
	 * @param buffer a buffer available for formatting
	 * @param header    the header to format
	 *
	 * @return  the formatted header
	 */
	CharArrayBuffer formatHeader(CharArrayBuffer buffer, Header header);
	
}
