/*
 * Describes a list of video cards with its kind, first and next page URLs and whether it covers
 * the start of the list. snapshot() builds a separate object by writing this one to JSON with Gson
 * and reading it back.
 */
package com.ns.module.common.play;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.ns.module.common.bean.VideoCardBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class ArticlePlaylistSource {
    public String kind;
    public String firstUrl;
    public String nextUrl;
    public boolean coversStart;
    public List<VideoCardBean> items = new ArrayList<>();

    public ArticlePlaylistSource(String kind, String firstUrl) {
        this.kind = kind;
        this.firstUrl = firstUrl;
    }

    public ArticlePlaylistSource snapshot() {
        return new Gson().fromJson(new Gson().toJson(this), ArticlePlaylistSource.class);
    }

    public void update(List<VideoCardBean> items, String nextUrl, boolean coversStart) {
        this.items = new ArrayList<>(items);
        this.nextUrl = nextUrl;
        this.coversStart = coversStart;
        // Links every card in the new list back to this source object.
        for (VideoCardBean item : this.items) item.setPlaylistSource(this);
    }
}
