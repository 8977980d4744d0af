/*
 * Shared holder for the in-progress and finished upload lists and the events that announce changes
 * to them; the subclass creates the events and fires them.
 */
package com.bralalix.newstudios.transport.upload.provider;

import androidx.annotation.NonNull;

import com.dorrono.libs.disposable.Event;

import java.util.ArrayList;
import java.util.List;

public abstract class UploadListBase {

    protected List<UploadItem> doingList = new ArrayList<>();

    protected List<UploadItem> doneList = new ArrayList<>();

    public Event<Object> loadedEvent;

    public Event<UploadItem> itemRemovedEvent;

    public Event<Integer> doingCountEvent;

    public Event<UploadItem> doneEvent;

    public Event<Integer> doneCountEvent;

    @NonNull
    public List<UploadItem> getDoingList() {
        // Returns the list object itself, so callers see later edits but keep the old list if the
        // field is reassigned.
        return doingList;
    }

    @NonNull
    public List<UploadItem> getDoneList() {
        return doneList;
    }
}
