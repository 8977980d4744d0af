package com.bralalix.newstudios.transport.download.manager;

import com.dorrono.libs.disposable.Event;
import com.dorrono.libs.disposable.EventRelay;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;

import java.util.List;

/**
 * The running downloads for screens outside the transport package (e.g. the transport badge on
 * the "me" page): the doing list of the process-wide DownloadProviderImpl and its count changes.
 */
public final class DownloadTaskManager {

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    private final EventRelay<Integer> countRelay = new EventRelay<>();
    private boolean relayed;

    /**
     * Fires the number of running downloads whenever it changes.
     */
    public final Event<Integer> countEvent = countRelay.event;

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        INSTANCE.relayCount();
        return INSTANCE;
    }

    /**
     * The provider assigns its events in init (at app start); until then there is nothing to relay.
     */
    private synchronized void relayCount() {
        if (relayed) {
            return;
        }
        Event<Integer> doingCount = DownloadProviderImpl.getInstance().doingCountChanged;
        if (doingCount != null) {
            countRelay.setInputEvent(doingCount);
            relayed = true;
        }
    }

    public List<DownloadEntity> getTasks() {
        return DownloadProviderImpl.getInstance().getDoingList();
    }
}
