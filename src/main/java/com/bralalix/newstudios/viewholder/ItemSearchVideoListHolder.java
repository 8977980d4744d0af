/*
 * Reuses the normal video list card for search results. After the parent bind it hides three
 * corner icons and toggles a search-specific view from the card's empty-search type.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.VideoCardBean;
import com.bralalix.newstudios.R;

public class ItemSearchVideoListHolder extends ItemNormalVideoListHolder {
    @Nullable
    View searchView;
    public ItemSearchVideoListHolder(View itemView) {
        super(itemView);
        searchView = (View) itemView.findViewById(R.id.item_video_search_new);
    }

    @Override
    public void onBindData(int position, VideoCardBean videoCardBean) {
        // The parent bind runs first so that the icon hiding below overrides whatever it set.
        super.onBindData(position, videoCardBean);
        if (super.zptIcon != null){
            super.zptIcon.setVisibility(View.GONE);
        }
        if (super.kIcon != null){
            super.kIcon.setVisibility(View.GONE);
        }
        if (super.vrIcon != null){
            super.vrIcon.setVisibility(View.GONE);
        }
        if (searchView != null) {
            // Shown only for type "B" or "1new_after_7hot". A null type hides it, since equals is
            // called on the constant.
            boolean show = "B".equals(videoCardBean.getEmpty_search_type()) || ("1new_after_7hot".equals(videoCardBean.getEmpty_search_type()));
            searchView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
