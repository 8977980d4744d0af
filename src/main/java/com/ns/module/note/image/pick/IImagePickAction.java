package com.ns.module.note.image.pick;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 图片选择相关操作
 */
public interface IImagePickAction {

    /**
     * ImagePicker reports this pick through onFetchThumbnailImage with the first selected Uri,
     * with no type check.
     */
    void pickThumbnailImage();

    /**
     * 剪切图片
     * @param uri uri
     * @param aspectRatioX 宽
     * @param aspectRatioY 高
     */
    void cropThumbnailImage(@NonNull Uri uri, int aspectRatioX, int aspectRatioY);

    /**
     * 选择满足条件素材图片
     * @param pendingArgument 请求参数
     */
    void pickMultipleImage(@Nullable String pendingArgument);

    /**
     * 选择满足条件素材视频
     * @param pendingArgument 请求参数
     */
    void pickVideo(@Nullable String pendingArgument);
}
