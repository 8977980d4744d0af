/*
 * Finishes saving a motion photo. It deletes the temporary file, and if a saved path came back it
 * has the media scanner index that path as a JPEG. It then reports whether updateLivePhotoDate
 * succeeded on the scanned URI.
 */
package com.bralalix.newstudios.main.message;

import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;

import me.galterix.utils.async.resolver.SimpleResolver;

class MotionPhotoSaveResolver extends SimpleResolver<String, Void> {
    final MessageChatActivity activity;
    final File motionPhoto;

    MotionPhotoSaveResolver(MessageChatActivity activity, File motionPhoto) {
        this.activity = activity;
        this.motionPhoto = motionPhoto;
    }

    @Override
    public Void resolve(String data) {
        // Deleted first, whether or not the save produced a path.
        motionPhoto.delete();
        if (TextUtils.isEmpty(data)) {
            activity.onImageSaveFinished(false);
            return null;
        }
        // Captured before scanning starts, so the date passed on reflects when the save finished
        // rather than when the scan completed.
        final long currentTimeMillis = System.currentTimeMillis();
        MediaScannerConnection.scanFile(activity, new String[]{data}, new String[]{"image/jpeg"}, (path, uri) -> activity.onImageSaveFinished(activity.updateLivePhotoDate(uri, currentTimeMillis)));
        return null;
    }
}
