/*
 * Shows a portfolio card with a cover image, a title, and formatted article, view and like counts.
 * The constructor finds the views once and sets two click handlers, one on the cover container and
 * one on the whole item. Both handlers pass the currently bound portfolio to the inherited
 * itemClickListener. Each handler calls the click trackers before and after forwarding. onBindData
 * stores the bean before filling the views, so a click reports the item bound last; before any
 * bind it reports null.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.PortfolioBean;
import com.ns.module.common.bean.PortfolioBeanCountBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class PortfolioHolder extends BaseCardViewHolder implements OnHolderBindDataListener<PortfolioBean> {
    ImageView coverImage;
    TextView titleText;
    TextView articleCountText;
    TextView viewCountText;
    TextView likeCountText;
    /**
     * Set by onBindData and read only when a click happens, so a recycled holder reports its new
     * item.
     */
    private PortfolioBean portfolio;

    public PortfolioHolder(@NonNull View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.cover);
        titleText = itemView.findViewById(R.id.item_portfolio_title);
        articleCountText = itemView.findViewById(R.id.item_portfolio_article_count);
        viewCountText = itemView.findViewById(R.id.item_portfolio_view_count);
        likeCountText = itemView.findViewById(R.id.item_portfolio_like_count);

        // A tap on the cover reaches the listener through notifyItemClick. The whole-item handler
        // below does the same thing inline.
        itemView.findViewById(R.id.cover_container).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            notifyItemClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        itemView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            if (null != itemClickListener) {
                itemClickListener.onPortfolioItemClick(portfolio);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, PortfolioBean portfolioBean) {
        this.portfolio = portfolioBean;
        // Passes the raw cover URL through the big-card builder before ImageLoader2 loads it into
        // coverImage.
        String imageUrl = ImageUrlUtil.BUILDER_BIG_CARD.build(portfolioBean.getCover_url());
        final Context context = itemView.getContext();
        ImageLoader2.loadCover(context, imageUrl, coverImage);
        this.titleText.setText(portfolioBean.getTitle());
        final PortfolioBeanCountBean countBean = portfolioBean.getCount();
        // Each count defaults to 0 when getCount() returns null, so the card shows zero counts
        // instead of failing.
        long articleCount = 0;
        long viewCount = 0;
        long likeCount = 0;
        if (null != countBean) {
            articleCount = countBean.getCount_article();
            viewCount = countBean.getCount_viewed();
            likeCount = countBean.getCount_liked();
        }

        // Each count goes through CommonUtils.formatPlayCount, and the result is inserted into its
        // own string resource with String.format.
        this.articleCountText.setText(String.format(context.getString(R.string.portfolio_article_count_format),
                CommonUtils.formatPlayCount(articleCount)));
        this.viewCountText.setText(String.format(context.getString(R.string.portfolio_viewed_count_format),
                CommonUtils.formatPlayCount(viewCount)));
        this.likeCountText.setText(String.format(context.getString(R.string.portfolio_liked_count_format),
                CommonUtils.formatPlayCount(likeCount)));
    }

    void notifyItemClick() {
        if (null != itemClickListener) {
            itemClickListener.onPortfolioItemClick(portfolio);
        }
    }
}
