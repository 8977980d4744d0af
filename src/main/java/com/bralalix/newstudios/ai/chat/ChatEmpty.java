/*
 * Declares an empty final class with no fields or methods.
 */
package com.bralalix.newstudios.ai.chat;

public final class ChatEmpty {}
