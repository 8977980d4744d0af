/*
 * Subclass of BaseListRecyclerAdapter that adds no behavior, only a public $stable constant of 8.
 */
package com.bralalix.newstudios.bookmark.vote;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;

@StabilityInferred(parameters = 0)
public final class VoteMyArticle2BookmarkAdapter extends BaseListRecyclerAdapter {

    public static final int $stable = 8;
}
