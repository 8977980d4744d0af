/*
 * Shared limits and labels for the note module: NOTE_PRINT caps on title length, content length
 * and image count, a comment count cap, a comment page size, a request key, a shown-image count,
 * and the two note list type strings.
 */
package com.ns.module.note;

import org.jetbrains.annotations.NotNull;

public final class NoteConstants {
    public static final int NOTE_PRINT_MAX_TITLE_LENGTH = 20;
    public static final int NOTE_PRINT_MAX_CONTENT_LENGTH = 1000;
    public static final int NOTE_PRINT_MAX_IMAGE_COUNT = 9;
    public static final int NOTE_COMMENT_MAX_COUNT = 500;
    @NotNull
    public static final NoteConstants INSTANCE = new NoteConstants();
    @NotNull
    public static final String NOTES_TYPE_OWN = "own";
    @NotNull
    public static final String NOTES_TYPE_ALL = "all";
    public static final int commentLimitSize = 10;
    public static final int COMMENT_LONG_MENU_REQUEST_KEY = 100;
    public static final int imageShowCount = 3;
    @NotNull
    private static final String module_code;

    private NoteConstants() {
    }

    @NotNull
    public final String getModuleCode() {
        return module_code;
    }

    static {
        // module_code is fixed once here and exposed only through getModuleCode.
        module_code = "default";
    }
}
