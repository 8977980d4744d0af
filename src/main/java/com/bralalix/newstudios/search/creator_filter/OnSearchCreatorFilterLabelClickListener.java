/*
 * Callback for a tap on a creator filter label, giving the label's list position and its data
 * item.
 */
package com.bralalix.newstudios.search.creator_filter;

import com.bralalix.newstudios.search.filter.data.SearchFilterItemData;

import org.jetbrains.annotations.NotNull;

public interface OnSearchCreatorFilterLabelClickListener {
    void onFilterLabelClick(int position, @NotNull SearchFilterItemData data);
}
