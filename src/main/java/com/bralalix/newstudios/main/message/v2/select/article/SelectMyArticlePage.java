/*
 * Holds one page of article video cards together with a total count in final fields; the article
 * search view model publishes it on its refresh and load-more streams.
 */
package com.bralalix.newstudios.main.message.v2.select.article;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ns.module.common.bean.VideoCardBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class SelectMyArticlePage {
    /**
     * Stored separately from items, so it need not equal the size of this page.
     */
    private final int total;

    @Nullable
    private final List<VideoCardBean> items;

    public static final int $stable = 8;

    public SelectMyArticlePage(int total, @Nullable List<? extends VideoCardBean> items) {
        this.total = total;
        // The unchecked cast widens the wildcard list to the field's type; the list is stored as
        // passed, without a copy, and may be null.
        this.items = (List<VideoCardBean>) items;
    }

    @Nullable
    public final List<VideoCardBean> getItems() {
        return this.items;
    }

    public final int getTotal() {
        return this.total;
    }
}
