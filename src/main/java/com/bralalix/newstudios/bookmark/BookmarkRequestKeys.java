/*
 * Defines four distinct int request keys, 2001 to 2004, for the bookmark edit, detail edit,
 * bookmark selection and comment flows, on a class that cannot be instantiated from outside and
 * exposes one INSTANCE.
 */
package com.bralalix.newstudios.bookmark;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class BookmarkRequestKeys {

    @NotNull
    public static final BookmarkRequestKeys INSTANCE = new BookmarkRequestKeys();

    public static final int REQUEST_KEY_FROM_BOOKMARK_EDIT = 2001;

    public static final int REQUEST_KEY_FROM_BOOKMARK_DETAIL_EDIT = 2002;

    public static final int REQUEST_KEY_FROM_SELECT_BOOKMARK = 2003;

    public static final int REQUEST_KEY_FROM_COMMENT = 2004;

    private BookmarkRequestKeys() {}
}
