package com.dorrono.lib.updatemanagerlib;

import android.content.Context;
import android.text.format.Formatter;

/**
 * The newest app version as the version endpoint describes it (Gson fills the fields from the
 * response's data object): its version name, download url, size in bytes and release notes, and
 * whether it is an update over the installed version.
 */
public class VersionInfo {
    private String version;
    private String localVersion;
    private boolean update;
    private long size;
    private String url;
    private String description;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** The size for display, e.g. "25.3 MB". */
    public String getReadableSize(Context context) {
        return Formatter.formatFileSize(context, size);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
