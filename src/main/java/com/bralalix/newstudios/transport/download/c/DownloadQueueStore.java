package com.bralalix.newstudios.transport.download.c;

import com.bralalix.newstudios.transport.download.control.DownloadControlImp;

/**
 * Queue of video downloads: add(video, quality) stores and starts one download in the
 * process-wide DownloadControlImp.
 */
public final class DownloadQueueStore {

    private DownloadQueueStore() {
    }

    public static DownloadControlImp getInstance() {
        return DownloadControlImp.getInstance();
    }
}
