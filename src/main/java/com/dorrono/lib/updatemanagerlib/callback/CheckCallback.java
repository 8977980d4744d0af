package com.dorrono.lib.updatemanagerlib.callback;

import com.dorrono.lib.updatemanagerlib.VersionInfo;

/**
 * Result of a version check, on the thread that started it: e is null and info set on success,
 * e set and info null on failure. cb lets the app show the update dialog or start the download.
 */
public interface CheckCallback {
    void onCheckResult(Exception e, VersionInfo info, ResultCallback cb);
}
