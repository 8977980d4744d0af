/*
 * Runnable that wipes all download state: it clears the provider's in-memory in-progress and
 * finished lists, then deletes every stored row through the download DAO. It is posted to a
 * worker-thread handler.
 */
package com.bralalix.newstudios.debug;

import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;
import com.bralalix.newstudios.transport.download.m.db.DownloadDBImp;

class ClearDownloadsTask implements Runnable {
    final DebugTestActivity activity;

    ClearDownloadsTask(final DebugTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DownloadProviderImpl.getInstance().getDoingList().clear();
        DownloadProviderImpl.getInstance().getDoneList().clear();
        DownloadDBImp.getInstance().getDownloadDao().deleteAll();
    }
}
