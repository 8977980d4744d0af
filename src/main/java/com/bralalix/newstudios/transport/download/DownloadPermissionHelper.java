package com.bralalix.newstudios.transport.download;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bralalix.newstudios.transport.download.v.AllowDownLoadDialog;

/**
 * Whether downloads may use mobile data, and the dialog that asks (MeteredDownloadPolicy).
 */
public final class DownloadPermissionHelper {

    private DownloadPermissionHelper() {
    }

    public static boolean isMobileDownloadAllowed() {
        return MeteredDownloadPolicy.isMeteredAllowed();
    }

    /**
     * The listener runs when the dialog closes; it checks isMobileDownloadAllowed itself. Nothing
     * is shown without an activity.
     */
    public static void showMobileDownloadDialog(@Nullable FragmentActivity activity, AllowDownLoadDialog.OnDialogDismissListener listener) {
        if (activity == null) {
            return;
        }
        MeteredDownloadPolicy.showAllowDownloadDialog(activity, listener);
    }
}
