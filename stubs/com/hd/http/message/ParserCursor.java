// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.message.ParserCursor, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http.message;

/**
 * Position within the buffer that HeaderValueParser reads.
 */
public class ParserCursor {
}
