/*
 * Defines a final class that declares no members at all.
 */
package com.bralalix.newstudios.ai.chat;

public final class EmptyChatHolder {}
