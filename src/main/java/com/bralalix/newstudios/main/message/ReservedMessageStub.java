/*
 * Declares an empty final class that has no members.
 */
package com.bralalix.newstudios.main.message;

public final class ReservedMessageStub {
}
