package com.dorrono.lib.updatemanagerlib.callback;

/**
 * Told when the downloaded package cannot be installed (e.g. InstallPermissionException: the
 * app may not install packages); cb can show the permission dialog.
 */
public interface InstallCallback {
    void onInstallError(Exception e, ResultCallback cb);
}
