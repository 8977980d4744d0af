package com.hd.http.config;

/**
 * Line and payload length limits handed to a message parser.
 */
public class MessageConstraints {
}
