package com.bralalix.newstudios.media;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Video picks (one or several) for a fragment, on top of MediaPickerImpl. The fragment forwards
 * its onActivityResult and onRequestPermissionsResult here.
 */
public class VideoPicker {

    private final MediaPickerImpl picker;

    private VideoPicker(Fragment fragment) {
        picker = MediaPickerImpl.fromFragment(fragment);
    }

    public static VideoPicker create(Fragment fragment) {
        return new VideoPicker(fragment);
    }

    public void setListener(@Nullable OnVideoPickListener listener) {
        if (listener == null) {
            picker.setListener(null);
            return;
        }
        picker.setListener(new EmptyMediaPickFetchListener() {
            @Override
            public void onFetchPickVideo(@NonNull PickVideoData pickVideoData) {
                listener.onFetchPickVideo(pickVideoData);
            }

            @Override
            public void onFetchMultipleVideo(@NonNull List<PickVideoData> pickVideoDataList) {
                listener.onFetchMultipleVideo(pickVideoDataList);
            }
        });
    }

    public void pickVideo(@Nullable String action) {
        picker.pickVideo(action);
    }

    public void pickMultipleVideo(@Nullable String action) {
        picker.pickMultipleVideo(action);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        picker.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        picker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
