/*
 * Holds bookmark permission codes and input limits as int constants on a class that cannot be
 * instantiated from outside and exposes one INSTANCE.
 */
package com.bralalix.newstudios.bookmark;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class BookmarkConstants {

    @NotNull
    public static final BookmarkConstants INSTANCE = new BookmarkConstants();

    /**
     * The default is the public code, 1. The qualified name lets this refer to a constant declared
     * further down.
     */
    public static final int DEFAULT_CREATE_BOOKMARK_PERMISSION = BookmarkConstants.CREATE_BOOKMARK_PUBLIC_PERMISSION;

    public static final int CREATE_BOOKMARK_PRIVATE_PERMISSION = 0;

    public static final int CREATE_BOOKMARK_PUBLIC_PERMISSION = 1;

    public static final int MAX_INPUT_BOOKMARK_NAME_NUM = 20;

    public static final int MAX_INPUT_BOOKMARK_DESCRIPTION_NUM = 300;

    private BookmarkConstants() {}
}
