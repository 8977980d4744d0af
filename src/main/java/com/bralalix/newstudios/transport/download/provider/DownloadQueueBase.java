/*
 * Holds the two in-memory entity lists and the five change events. Both lists start empty. The
 * events stay null until a subclass assigns them, as DownloadProviderImpl.init does. The getters
 * return the live lists, so callers change shared state.
 */
package com.bralalix.newstudios.transport.download.provider;

import androidx.annotation.NonNull;

import com.dorrono.libs.disposable.Event;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class DownloadQueueBase
{
    protected List<DownloadEntity> doingList = new ArrayList<>();
    protected List<DownloadEntity> doneList = new ArrayList<>();

    public Event<Object>              listLoaded;

    public Event<DownloadEntity>      doingItemRemoved;
    public Event<Integer>             doingCountChanged;

    public Event<DownloadEntity>      doneItemAdded;
    public Event<Integer>             doneCountChanged;

    @NonNull
    public List<DownloadEntity> getDoingList() {
        return doingList;
    }

    @NonNull
    public List<DownloadEntity> getDoneList() {
        return doneList;
    }


}
