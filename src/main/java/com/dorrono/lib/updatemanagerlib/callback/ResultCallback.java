package com.dorrono.lib.updatemanagerlib.callback;

import android.app.Activity;

import com.dorrono.lib.updatemanagerlib.VersionInfo;

/**
 * What the app may ask the updater to do after a check or a failed install.
 */
public interface ResultCallback {
    /** Shows the "new version" dialog, whose confirm button starts the download. */
    void alertDialog(Activity activity, VersionInfo info);

    /** Shows a dialog leading to the "install unknown apps" setting. */
    void showInstallPermissionAlertDialog(Activity activity, String msg);

    void startDownload(VersionInfo info);
}
