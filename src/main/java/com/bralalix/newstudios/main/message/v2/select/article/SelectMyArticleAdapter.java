/*
 * Declares a final list adapter for the article picker that adds nothing to
 * BaseListRecyclerAdapter; the annotation and $stable carry Compose stability data.
 */
package com.bralalix.newstudios.main.message.v2.select.article;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;

@StabilityInferred(parameters = 0)
public final class SelectMyArticleAdapter extends BaseListRecyclerAdapter {
    public static final int $stable = 8;
}
