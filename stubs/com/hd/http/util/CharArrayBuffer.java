// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.util.CharArrayBuffer, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http.util;

/**
 * The character buffer that the message parsers and formatters read from and write into.
 */
public final class CharArrayBuffer {
}
