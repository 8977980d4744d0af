package com.ns.module.note.image.pick;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.Note2PickVideoData;
import com.ns.module.note.image.pick.PickImageData;

import java.util.List;

/**
 * ImagePicker delivers only non-empty results here. The image list is filtered to jpg, jpeg and
 * png, and videos have passed isValidVideo. onFetchPickImage is not called from ImagePicker.
 */
public interface OnImagePickFetchListener {

    /**
     * 获取多张素材图片
     * @param pickImages 多张图片
     */
    void onFetchMultipleImage(@NonNull List<PickImageData> pickImages);

    /**
     * 获取单张素材图
     * @param pickImage 素材图片
     */
    void onFetchPickImage(@NonNull PickImageData pickImage);

    /**
     * 获取选择的缩略图片
     * @param thumbnailUri 缩略图片Uri
     */
    void onFetchThumbnailImage(@NonNull Uri thumbnailUri);

    /**
     * 获取截取的图片
     * @param thumbnailUri 截图图片Uri
     */
    void onFetchCropThumbnailImage(@NonNull Uri thumbnailUri);

    /**
     * 获取素材视频
     * @param pickVideo 素材视频
     */
    void onFetchPickVideo(@NonNull Note2PickVideoData pickVideo);
}
