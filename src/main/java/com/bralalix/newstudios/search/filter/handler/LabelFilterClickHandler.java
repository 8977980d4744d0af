/*
 * Callback for a tap on a filter label, passing that label's data item.
 */
package com.bralalix.newstudios.search.filter.handler;

import com.bralalix.newstudios.search.filter.data.SearchFilterItemData;

import org.jetbrains.annotations.NotNull;

public interface LabelFilterClickHandler {



    void onFilterLabelClick(@NotNull SearchFilterItemData data);
}
