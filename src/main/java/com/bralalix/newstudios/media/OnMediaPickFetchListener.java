package com.bralalix.newstudios.media;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Results of MediaPickerImpl: one picked video, several picked videos, a picked thumbnail image,
 * and the cropped thumbnail. EmptyMediaPickFetchListener ignores all four.
 */
public interface OnMediaPickFetchListener {

    void onFetchPickVideo(@NonNull PickVideoData pickVideoData);

    void onFetchMultipleVideo(@NonNull List<PickVideoData> pickVideoDataList);

    void onFetchThumbnailImage(@NonNull Uri imageUri);

    void onFetchCropThumbnailImage(@NonNull Uri cropImageUri);
}
