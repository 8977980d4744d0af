/*
 * Receives the choice made in a filter panel that SearchFragment opened and writes it into the
 * fragment's filter fields, then restarts the search and refreshes the tab colours. The type given
 * at construction picks the fields: 1 sets category type and value and clears the creator choice,
 * 2 sets the creator value, and any other value sets location type and value.
 */
package com.bralalix.newstudios.search;

import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.creator_filter.OnSelectListener;
import com.bralalix.newstudios.search.creator_filter.SearchCreatorFilterCache;

class FilterSelectListener implements OnSelectListener {
    final SearchFragment owner;
    private final int type;

    FilterSelectListener(final SearchFragment owner, final int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    @Nullable
    public String getCurrentCateType() {
        return owner.cateType;
    }

    @Override
    public void onSelect(@Nullable String firstLabel, @Nullable String secondLabel) {
        if (type == 1) {
            // Only a changed category pair, or a null label, clears the creator choice; picking
            // the same pair again keeps it, though the search still restarts below.
            if (firstLabel == null || secondLabel == null ||
                    !firstLabel.equals(owner.cateType) ||
                    !secondLabel.equals(owner.cateValue)) {
                owner.cateType = firstLabel;
                owner.cateValue = secondLabel;
                //切换了分类，需要重置已选择的博主key词
                owner.creatorValue = null;
                // Key 2 is the creator entry that updateFilterTextColors reads for the creator tab
                // colour.
                SearchCreatorFilterCache.INSTANCE.getOriginalSelected().remove(Integer.valueOf(2));
                new Handler().post(()->{
                    owner.creatorTitleView.setSelected(false);
                    owner.creatorTitleView.setTextColor(ContextCompat.getColor(owner.getView().getContext(), R.color.grey2));
                });
            }
        } else if (type == 2) {
            owner.creatorValue = secondLabel;
        } else {
            owner.locationType = firstLabel;
            owner.locationValue = secondLabel;
        }
        owner.resetSearch();

        owner.updateFilterTextColors();

        // 选择后取消选中
        owner.deselectFilterTab(owner.filterType);
    }
}
