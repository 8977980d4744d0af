// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.ProtocolVersion, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http;

/**
 * The protocol version of a message, as LineFormatter appends it.
 */
public class ProtocolVersion {
}
