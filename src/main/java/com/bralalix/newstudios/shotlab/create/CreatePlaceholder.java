/*
 * Declares an empty final class with no fields or methods.
 */
package com.bralalix.newstudios.shotlab.create;

public final class CreatePlaceholder {
}
