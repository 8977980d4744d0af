package com.dorrono.lib.updatemanagerlib;

import com.dorrono.lib.updatemanagerlib.callback.CheckCallback;
import com.dorrono.lib.updatemanagerlib.callback.InstallCallback;

/**
 * One update source: checks the version at a URL, downloads the new package and hands it to the
 * installer.
 */
public interface IUpdate {
    void onCheckVersion(String url, CheckCallback callback);

    void onStartDownload(VersionInfo info);

    void setInstallCallback(InstallCallback callback);

    void onDestroy();
}
