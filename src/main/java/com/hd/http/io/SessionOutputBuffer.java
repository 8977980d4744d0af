package com.hd.http.io;

import com.hd.http.util.CharArrayBuffer;

import java.io.IOException;

/**
 * Session output buffer for blocking HTTP connections. This interface
 * provides functionality necessary to write data over a connection
 * and an API for monitoring the amount of data transferred.
 *
 * @see SessionInputBuffer
 *
 */
public interface SessionOutputBuffer {

	/**
	 * Writes the array to the session.
	 *
	 * @param b array of bytes to write.
	 * @throws IOException in case of an I/O error.
	 */
	void write(byte[] b) throws IOException;

	/**
	 * Writes len bytes from the specified byte array starting at offset off
	 * to this session.
	 *
	 * @param b byte array to write.
	 * @param off start offset.
	 * @param len number of bytes to write.
	 * @throws IOException in case of an I/O error.
	 */
	void write(byte[] b, int off, int len) throws IOException;

	/**
	 * Writes the specified byte to this session.
	 *
	 * @param b the byte to write.
	 * @throws IOException in case of an I/O error.
	 */
	void write(int b) throws IOException;

	/**
	 * Writes characters from the specified string followed by a
	 * line delimiter to this session.
	 *
	 * @param s the line.
	 * @throws IOException in case of an I/O error.
	 *
	 * @see #writeLine(CharArrayBuffer)
	 */
	void writeLine(String s) throws IOException;

	/**
	 * Writes characters from the specified char array buffer followed by a
	 * line delimiter to this session.
	 *
	 * @param s the buffer.
	 * @throws IOException in case of an I/O error.
	 *
	 * @see #writeLine(String)
	 */
	void writeLine(CharArrayBuffer s) throws IOException;

	/**
	 * Flushes this session and forces any buffered output bytes
	 * to be written out.
	 *
	 * @throws IOException in case of an I/O error.
	 */
	void flush() throws IOException;

	/**
	 * Returns {@link HttpTransportMetrics} for this session buffer.
	 *
	 * @return transport metrics
	 */
	HttpTransportMetrics getMetrics();

}
