package com.bralalix.newstudios.media;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Told about videos picked through VideoPicker: one from pickVideo, several from
 * pickMultipleVideo.
 */
public interface OnVideoPickListener {

    void onFetchPickVideo(@NonNull PickVideoData data);

    void onFetchMultipleVideo(@NonNull List<PickVideoData> dataList);
}
