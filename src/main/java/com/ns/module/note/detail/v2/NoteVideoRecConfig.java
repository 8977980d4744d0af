/*
 * Private constants for the rec detail page: a player bind delay, a landscape aspect-ratio limit,
 * a seek-gesture height and two log tags, none of them exposed.
 */
package com.ns.module.note.detail.v2;

import org.jetbrains.annotations.NotNull;

/**
 * Rec 详情页相关常量。
 */
public final class NoteVideoRecConfig {

    /** rec 播放器绑定延迟（毫秒）。 */
    private static final long REC_PLAYER_BIND_DELAY_MS = 350L;

    /** 横屏宽高比阈值。 */
    private static final float LANDSCAPE_ASPECT_RATIO_LIMIT = 1.6f;

    /** 根布局 seek 手势区域高度（dp）。 */
    private static final float ROOT_SEEK_GESTURE_HEIGHT_DP = 120.0f;

    @NotNull
    private static final String TAG = "Note2VideoWithRecDetail";

    @NotNull
    private static final String TRACE = "N2VREC_TRACE";
}
