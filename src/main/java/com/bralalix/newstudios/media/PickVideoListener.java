package com.bralalix.newstudios.media;

import androidx.annotation.NonNull;

/**
 * Told about the one video picked through MediaHelper.pickVideo.
 */
public interface PickVideoListener {

    void onFetchPickVideo(@NonNull PickVideoData pickVideoData);
}
