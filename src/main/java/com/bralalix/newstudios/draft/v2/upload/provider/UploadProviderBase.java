/*
 * Shared state for upload providers: the active item list and the events listeners subscribe to,
 * which stay null until a subclass assigns them.
 */
package com.bralalix.newstudios.draft.v2.upload.provider;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.DraftData;
import com.dorrono.libs.disposable.Event;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.util.ArrayList;
import java.util.List;

public abstract class UploadProviderBase {
    public static final class CompletedUpload {
        public UploadItem uploadItem;
        public DraftData draft;

        public CompletedUpload(@NonNull UploadItem uploadingItem, @NonNull DraftData completedDraft) {
            this.uploadItem = uploadingItem;
            this.draft = completedDraft;
        }
    }

    public Event<Object> loadedEvent;
    public Event<UploadItem> itemEvent;
    public Event<Integer> countEvent;
    public Event<CompletedUpload> doneEvent;
    public Event<Void> clearEvent;

    protected List<UploadItem> items = new ArrayList<>();

    /**
     * Returns the live list, not a copy; UploadProviderImpl.loadFromDb can swap in a new list,
     * leaving earlier references on the old one.
     */
    @NonNull
    public List<UploadItem> getItems() {
        return this.items;
    }
}
