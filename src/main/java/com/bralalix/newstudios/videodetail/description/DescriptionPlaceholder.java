/*
 * Declares an empty final class with no members.
 */
package com.bralalix.newstudios.videodetail.description;

public final class DescriptionPlaceholder {
}
