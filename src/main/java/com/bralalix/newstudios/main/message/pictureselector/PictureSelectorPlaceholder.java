/*
 * Declares an empty final class with no members or behavior.
 */
package com.bralalix.newstudios.main.message.pictureselector;

public final class PictureSelectorPlaceholder {
}
