// Stand-in for Apache HttpCore (repackaged as com.hd.http, not served here): its com.hd.http.config.MessageConstraints, declared only
// as far as the first commit's com.hd.http interfaces name it.
package com.hd.http.config;

/**
 * Line and payload length limits handed to a message parser.
 */
public class MessageConstraints {
}
