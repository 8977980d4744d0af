/*
 * Reports the outcome of saving the QR card: a toast on failure, or a media scan of the saved path
 * followed by a success toast.
 */
package com.bralalix.newstudios.qrcard;

import android.media.MediaScannerConnection;

import com.bralalix.newstudios.R;

import me.galterix.utils.async.resolver.DirectResolver;

class SaveImageResolver implements DirectResolver<String, Void> {

    final MyQRCardActivity activity;

    SaveImageResolver(final MyQRCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void reject(Exception reason) {
        if (!activity.isFinishing()) {
            activity.showToastRes(R.string.webview_save_img_failed);
        }
        return null;
    }

    @Override
    public Void resolve(String newValue) {
        // The scan lets the gallery index the new file. Its callback may arrive off the main
        // thread, so the toast is posted to the UI thread.
        MediaScannerConnection.scanFile(activity, new String[]{
                newValue
        }, null, (path, uri) -> activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                activity.showToastRes(R.string.webview_save_img_success);
            }
        }));
        return null;
    }
}
