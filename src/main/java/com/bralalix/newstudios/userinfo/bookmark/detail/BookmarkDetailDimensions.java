/*
 * Keeps fixed cover width, height and ratio constants in a class with a private constructor, so
 * INSTANCE is the only instance and the values are read as static fields.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class BookmarkDetailDimensions {

    public static final int $stable = 0;

    @NotNull
    public static final BookmarkDetailDimensions INSTANCE = new BookmarkDetailDimensions();

    private BookmarkDetailDimensions() {
    }

    public static final int COVER_WIDTH = 3200;
    public static final int COVER_HEIGHT = 480;
    public static final float COVER_RATION = 0.32f;
}
