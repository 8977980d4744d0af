/*
 * Declares an empty final class with no fields or methods.
 */
package com.bralalix.newstudios.videodetail.comment;

public final class CommentConstants {
}
