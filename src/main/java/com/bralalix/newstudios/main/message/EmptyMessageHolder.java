/*
 * Declares an empty final class with no fields or methods.
 */
package com.bralalix.newstudios.main.message;

public final class EmptyMessageHolder {
}
