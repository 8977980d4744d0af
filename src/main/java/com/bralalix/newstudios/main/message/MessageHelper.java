/*
 * Declares a final class with no members, state or behavior.
 */
package com.bralalix.newstudios.main.message;

public final class MessageHelper {
}
