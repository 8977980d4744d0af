/*
 * Holds a private constant tag string for upload logging.
 */
package com.bralalix.newstudios.shotlab.create;

import org.jetbrains.annotations.NotNull;

/**
 * 图片上传日志 TAG
 */
public final class FrameImageUploadLog {

    private static final @NotNull String TAG = "ShotlabFrameImageUpload";
}
