/*
 * One page of note cards with a nullable next_page_url for fetching the next page and a requestId
 * attached to the request.
 */
package com.ns.module.common.bean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class NoteListResult {

    @Nullable
    private List<Note2ListCardBean> list;

    /**
     * Null when no next page URL is set; the bean itself does not derive it from the list.
     */
    @Nullable
    private String next_page_url;
    /**
     * Primitive long, so an unset value reads as 0 rather than null.
     */
    private long requestId;

    @Nullable
    public final List<Note2ListCardBean> getList() {
        return this.list;
    }

    @Nullable
    public final String getNext_page_url() {
        return this.next_page_url;
    }

    public final long getRequestId() {
        return this.requestId;
    }

    public final void setList(@Nullable List<Note2ListCardBean> list) {
        this.list = list;
    }

    public final void setNext_page_url(@Nullable String next_page_url) {
        this.next_page_url = next_page_url;
    }

    public final void setRequestId(long requestId) {
        this.requestId = requestId;
    }
}
