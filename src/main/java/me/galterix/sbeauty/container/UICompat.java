package me.galterix.sbeauty.container;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Callbacks that a host's UIHelper hands on, one interface each, so a module implements only the
 * events it needs.
 */
public final class UICompat {

    private UICompat() {
    }

    public interface OnRequestActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                        @NonNull int[] grantResults);
    }

    public interface OnSaveInstanceStateCallback {
        void onSaveInstanceState(Bundle outState);
    }

    public interface OnRestoreInstanceStateCallback {
        void onRestoreInstanceState(Bundle savedInstanceState);
    }

    public interface OnConfigurationChangedCallback {
        void onConfigurationChanged(@NonNull Configuration newConfig);
    }
}
