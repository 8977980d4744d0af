/*
 * Immutable page holding a total count and a nullable VideoCardBean list, the type that
 * IVoteMyArticleSearchVM emits for refresh and for load-more.
 */
package com.bralalix.newstudios.bookmark.vote;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ns.module.common.bean.VideoCardBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class VoteMyArticlePage {

    public static final int $stable = 8;

    /**
     * Stored exactly as given and never checked against the size of videos.
     */
    private final int total;
    @Nullable
    private final List<VideoCardBean> videos;

    @SuppressWarnings("unchecked")
    public VoteMyArticlePage(int total, @Nullable List<? extends VideoCardBean> videos) {
        this.total = total;
        // Cast rather than copied, so the page shares the caller's list object, and a null list
        // stays null.
        this.videos = (List<VideoCardBean>) videos;
    }

    public @Nullable List<VideoCardBean> getVideos() {
        return videos;
    }

    public int getTotal() {
        return total;
    }

}
