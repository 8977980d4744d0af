/*
 * Implements every OnImagePickFetchListener callback with an empty body, so a caller can pass it
 * as is, or subclass it and override only the callbacks it needs.
 */
package com.ns.module.note.image.pick;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.Note2PickVideoData;
import com.ns.module.note.image.pick.PickImageData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EmptyImagePickFetchListener implements OnImagePickFetchListener {

    @Override
    public void onFetchCropThumbnailImage(@NonNull Uri thumbnailUri) {

    }

    @Override
    public void onFetchMultipleImage(@NonNull @NotNull List<PickImageData> pickImages) {

    }

    @Override
    public void onFetchPickImage(@NonNull @NotNull PickImageData pickImage) {

    }

    @Override
    public void onFetchPickVideo(@NonNull Note2PickVideoData pickVideo) {

    }

    @Override
    public void onFetchThumbnailImage(@NonNull Uri thumbnailUri) {

    }
}
