/*
 * Declares a final class with no members beyond Java's implicit constructor.
 */
package com.bralalix.newstudios.views;

public final class EmptyLayoutHelper {
}
