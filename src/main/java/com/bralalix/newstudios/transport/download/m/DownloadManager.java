package com.bralalix.newstudios.transport.download.m;

import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.disposable.Event;
import com.dorrono.libs.disposable.EventRelay;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;
import com.bralalix.newstudios.transport.download.m.db.DownloadTaskEvent;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;

import java.util.List;

/**
 * The download queue as the quality dialog sees it, over the process-wide DownloadProviderImpl:
 * the running downloads (getTasks), their count (queueCount) and each finished download
 * (taskEvents).
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final EventRelay<Integer> countRelay = new EventRelay<>();
    private final Emitter<DownloadTaskEvent> taskTrigger = new Emitter<>();
    private boolean relayed;

    public final Event<Integer> queueCount = countRelay.event;

    public final Event<DownloadTaskEvent> taskEvents = taskTrigger.event;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        INSTANCE.relay();
        return INSTANCE;
    }

    /**
     * The provider assigns its events in init (at app start); until then there is nothing to relay.
     */
    private synchronized void relay() {
        if (relayed) {
            return;
        }
        DownloadProviderImpl provider = DownloadProviderImpl.getInstance();
        if (provider.doingCountChanged != null && provider.doneItemAdded != null) {
            countRelay.setInputEvent(provider.doingCountChanged);
            provider.doneItemAdded.on(entity -> taskTrigger.fire(new DownloadTaskEvent(entity.resourceId)));
            relayed = true;
        }
    }

    public List<DownloadEntity> getTasks() {
        return DownloadProviderImpl.getInstance().getDoingList();
    }
}
