// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.io.HttpMessageParser, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http.io;

import com.hd.http.HttpMessage;

/**
 * Reads messages of type T from a session input buffer; made by HttpMessageParserFactory.
 */
public interface HttpMessageParser<T extends HttpMessage> {
}
