/*
 * dispatchProgress forwards to notifyProgress, whose body is empty, so neither call reaches the
 * callback.
 */
package com.bralalix.newstudios.shotlab.create;

public final class UploadCallbackUtils {

    public static void notifyProgress(final ShotlabReferenceUploadCallback callback, final int p) {
        // No-op by default
    }

    public static void dispatchProgress(final ShotlabReferenceUploadCallback callback, final int p) {
        notifyProgress(callback, p);
    }
}
