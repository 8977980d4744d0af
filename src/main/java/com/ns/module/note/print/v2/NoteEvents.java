/*
 * Holds one-shot event channels for the note publishing screens as static SingleLiveData fields,
 * reached through getters on INSTANCE. Most channels carry the Activity that raised the event; the
 * search channel carries a SearchPageEvent with a keyword and an Activity. Because the fields are
 * static, every caller shares the same channels.
 */
package com.ns.module.note.print.v2;

import android.app.Activity;

import com.ns.module.common.utils.SingleLiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoteEvents {

    /**
     * Payload for a search page request; both fields can be changed and may be null.
     */
    public final static class SearchPageEvent {

        @Nullable
        private String keyword;

        @Nullable
        private Activity activity;

        @Nullable
        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(@Nullable String keyword) {
            this.keyword = keyword;
        }

        @Nullable
        public Activity getActivity() {
            return activity;
        }

        public void setActivity(@Nullable Activity activity) {
            this.activity = activity;
        }
    }

    @NotNull
    public static final NoteEvents INSTANCE = new NoteEvents();

    private NoteEvents() {
    }

    /**
     * Each channel starts out holding null.
     */
    @NotNull
    private final static SingleLiveData<Activity> selectRelateBookmarkEvent = new SingleLiveData<>(null);

    @NotNull
    private final static SingleLiveData<Activity> selectRelateVideoEvent = new SingleLiveData<>(null);

    @NotNull
    private final static SingleLiveData<SearchPageEvent> startSearchPage = new SingleLiveData<>(null);

    @NotNull
    private final static SingleLiveData<Activity> startFollowNote2Topic = new SingleLiveData<>(null);

    @NotNull
    public SingleLiveData<Activity> getSelectRelateBookmarkEvent() {
        return selectRelateBookmarkEvent;
    }

    @NotNull
    public SingleLiveData<Activity> getSelectRelateVideoEvent() {
        return selectRelateVideoEvent;
    }

    @NotNull
    public SingleLiveData<Activity> getStartFollowNote2Topic() {
        return startFollowNote2Topic;
    }

    @NotNull
    public SingleLiveData<SearchPageEvent> getStartSearchPage() {
        return startSearchPage;
    }
}
