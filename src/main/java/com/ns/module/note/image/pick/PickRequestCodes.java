/*
 * Request codes shared by ImagePicker's startActivityForResult calls, its result switch and its
 * permission retry.
 */
package com.ns.module.note.image.pick;

import org.jetbrains.annotations.NotNull;

public final class PickRequestCodes {
    @NotNull
    public static final PickRequestCodes INSTANCE = new PickRequestCodes();
    private PickRequestCodes() {}

    /**
     * Each code is this base plus an offset: 10021 for a single image, 10022 for multiple images,
     * 10023 for a video.
     */
    private static final int BASE = 10000;
    /**
     * 选用缩略图片
     */
    public static final int REQUEST_CODE_PICK_IMAGE = BASE + 21;

    public static final int REQUEST_CODE_PICK_MULTIPLE_IMAGE = BASE + 22;

    public static final int REQUEST_CODE_PICK_VIDEO = BASE + 23;
}
