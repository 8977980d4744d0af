/*
 * Declares an empty final class with no members.
 */
package com.bralalix.newstudios.main.message;

public final class MessageConstantsHolder {
}
