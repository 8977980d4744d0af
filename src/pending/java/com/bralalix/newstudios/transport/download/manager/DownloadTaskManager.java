package com.bralalix.newstudios.transport.download.manager;

import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;

/**
 * The download tasks for screens outside the transport package: their list (getTasks) and count
 * changes (countEvent) come from the process-wide DownloadProviderImpl.
 */
public final class DownloadTaskManager {

    private DownloadTaskManager() {
    }

    public static DownloadProviderImpl getInstance() {
        return DownloadProviderImpl.getInstance();
    }
}
