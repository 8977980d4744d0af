package com.bralalix.newstudios.media;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The picks MediaPickerImpl offers. The action strings name where the pick started (statistics).
 */
public interface IMediaPickAction {

    void cropThumbnailImage(@NonNull Uri cropUri, int longSide, int shortSide);

    void pickImageOrVideo();

    void pickMultipleVideo(@Nullable String action);

    void pickThumbnailImage();

    void pickVideo(@Nullable String action);
}
