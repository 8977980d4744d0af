/*
 * List adapter for the portfolio detail screen. It adds one intro view type that shows the
 * portfolio counts and description, and passes every other view type to BaseListRecyclerAdapter.
 */
package com.bralalix.newstudios.userinfo.portfolio;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.utils.SpannableContentParseUtil;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;

public class PortfolioDetailAdapter extends BaseListRecyclerAdapter {

    public static final int INTRO_TYPE = 201;

    /**
     * Handed to each intro holder when it is created, so it must be set before the intro row is
     * first built for the listener to take effect.
     */
    protected SpannableContentParseUtil.OnClickAHrefListener aHrefListener;

    public void setAHrefListener(SpannableContentParseUtil.OnClickAHrefListener ahrefListener) {
        this.aHrefListener = ahrefListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only INTRO_TYPE (201) gets the intro layout and holder; any other type falls through to
        // the base adapter.
        if(viewType == INTRO_TYPE) {
            View headerView = layoutInflater.inflate(R.layout.item_portfolio_detail_intro , parent , false);
            return new PortfolioDetailIntroHolder(headerView , aHrefListener);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }


}
