/*
 * A listener that ignores all four pick results: a single video, a video list, a thumbnail image
 * and a cropped thumbnail. A subclass can override only the callbacks it needs.
 */
package com.bralalix.newstudios.media;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EmptyMediaPickFetchListener implements OnMediaPickFetchListener {

    @Override
    public void onFetchPickVideo(@NonNull @NotNull PickVideoData pickVideoData) {

    }

    @Override
    public void onFetchMultipleVideo(@NonNull @NotNull List<PickVideoData> pickVideoDataList) {

    }

    @Override
    public void onFetchThumbnailImage(@NonNull @NotNull Uri imageUri) {

    }

    @Override
    public void onFetchCropThumbnailImage(@NonNull @NotNull Uri cropImageUri) {

    }
}
