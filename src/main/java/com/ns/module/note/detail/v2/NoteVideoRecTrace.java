/*
 * Holds the same two private log tag strings as NoteVideoRecConfig, with no accessors.
 */
package com.ns.module.note.detail.v2;

import org.jetbrains.annotations.NotNull;

/**
 * Rec 详情页的日志标签。
 */
public final class NoteVideoRecTrace {

    @NotNull
    private static final String TAG = "Note2VideoWithRecDetail";

    @NotNull
    private static final String TRACE = "N2VREC_TRACE";

}
