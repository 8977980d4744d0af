package com.bralalix.newstudios.main.message;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The microphone permission that voice messages need: whether it is granted, and asking for it.
 */
public final class AudioPermissionHelper {

    private static final int REQUEST_CODE_RECORD_AUDIO = 112;

    private AudioPermissionHelper() {
    }

    public static boolean hasPermission(Activity activity) {
        return activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO},
                REQUEST_CODE_RECORD_AUDIO);
    }
}
