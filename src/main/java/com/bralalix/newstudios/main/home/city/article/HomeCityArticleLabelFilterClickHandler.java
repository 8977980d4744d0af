/*
 * Callback for a tap on a filter label, handing over its item data.
 */
package com.bralalix.newstudios.main.home.city.article;

import org.jetbrains.annotations.NotNull;

public interface HomeCityArticleLabelFilterClickHandler {
    void onFilterLabelClick(@NotNull HomeCityArticleFilterItemData itemData);
}
