/*
 * Binds one selectable article card from a SelectMyArticleBean and forwards row taps to the
 * inherited item click listener. The cover, badge, resolution, duration and title come from the
 * wrapped VideoCardBean through the inherited bind helpers. onBindData has to run before a tap,
 * because the click lambda reads the article stored by the most recent bind.
 */
package com.bralalix.newstudios.main.message.v2.select.article;

import clickaspect.ViewClickTracker;

import android.annotation.SuppressLint;

import androidx.annotation.CallSuper;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.SelectMyArticleBean;
import com.ns.module.common.bean.VideoCardBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.databinding.ItemSelectMyArticleBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardViewBindingHolder;

//发送作品 我的文章
public class ItemSelectMyArticleHolder extends BaseCardViewBindingHolder<ItemSelectMyArticleBinding>
        implements OnHolderBindDataListener<SelectMyArticleBean> {

    /**
     * Replaced on each bind so that a recycled holder reports the article it currently shows.
     */
    protected SelectMyArticleBean article;
    ItemSelectMyArticleBinding binding;

    public ItemSelectMyArticleHolder(ItemSelectMyArticleBinding binding) {
        super(binding);
        this.binding = binding;
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            itemClickListener.onSelectMyArticleClick(getLayoutPosition(), article);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    @CallSuper
    public void onBindData(int i, SelectMyArticleBean article) {
        this.article = article;
        VideoCardBean video = this.article.getVideo();

        bindCoverView(binding.cover, video.getCover());
        bindBadgeView(binding.itemVideoBadge, video);
        bindKView(binding.itemVideoK, video.getResolution_type());
        bindDurationView(binding.itemVideoDuration, video.getDuration());
        bindTitleView(binding.itemVideoTitle, video.getTitle());

        // A missing count object shows 0; otherwise the raw number is written, so 1200 views shows
        // as the text 1200.
        long count_view = video.getCount() != null ? video.getCount().getCount_view() : 0;
        binding.viewedCount.setText(count_view + "");

        long score = video.getCount() != null ? video.getCount().getScore() : 0;
        binding.likedCount.setText(score + "");

        // Mirrors the bean's isSelect flag, so binding again after a toggle refreshes the
        // selection mark.
        binding.select.setSelected(article.isSelect());
    }

}
