package com.hd.http;

/**
 * The protocol version of a message, as LineFormatter appends it.
 */
public class ProtocolVersion {
}
