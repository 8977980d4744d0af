package com.bralalix.newstudios.videodetail;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the page's vertical scrollable view.
 */
public interface VideoDetailScrollableProvider {
    /**
     * Null is a valid answer; callers must check before using it.
     */
    @Nullable
    RecyclerView getVideoDetailScrollableView();
}
