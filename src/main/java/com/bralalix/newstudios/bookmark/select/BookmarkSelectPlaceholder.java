/*
 * Empty final class with no fields, methods, state or behavior.
 */
package com.bralalix.newstudios.bookmark.select;

public final class BookmarkSelectPlaceholder {

}
