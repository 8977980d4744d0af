package com.bralalix.newstudios.media;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Single video pick for an activity, on top of MediaPickerImpl. The activity forwards its
 * onActivityResult and onRequestPermissionsResult here; every added listener gets the picked
 * video.
 */
public class MediaHelper {

    private final MediaPickerImpl picker;
    private final List<PickVideoListener> listeners = new ArrayList<>();

    private MediaHelper(Activity activity) {
        picker = MediaPickerImpl.fromActivity(activity);
        picker.setListener(new EmptyMediaPickFetchListener() {
            @Override
            public void onFetchPickVideo(@NonNull PickVideoData pickVideoData) {
                for (PickVideoListener listener : new ArrayList<>(listeners)) {
                    listener.onFetchPickVideo(pickVideoData);
                }
            }
        });
    }

    public static MediaHelper obtain(Activity activity) {
        return new MediaHelper(activity);
    }

    public void addPickListener(PickVideoListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void pickVideo(@Nullable String action) {
        picker.pickVideo(action);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        picker.onActivityResult(requestCode, resultCode, data);
    }

    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        picker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
