/*
 * Declares an empty final class that has no fields, methods or behaviour.
 */
package com.bralalix.newstudios.main.message.instantmsg;

public final class ImPlaceholder {
}
