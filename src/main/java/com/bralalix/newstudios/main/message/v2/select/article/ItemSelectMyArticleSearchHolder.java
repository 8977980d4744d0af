/*
 * Binds an article card for the search results and forwards row taps through the
 * onSelectMyArticleSearchClick callback. It differs from the plain article holder in that it has
 * no selection indicator. onBindData has to run before a tap, since the click lambda reads the
 * article stored by the last bind.
 */
package com.bralalix.newstudios.main.message.v2.select.article;

import clickaspect.ViewClickTracker;

import android.annotation.SuppressLint;

import androidx.annotation.CallSuper;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.SelectMyArticleBean;
import com.ns.module.common.bean.VideoCardBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.databinding.ItemSelectMyArticleSearchBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardViewBindingHolder;

//发送作品搜索 我的文章
public class ItemSelectMyArticleSearchHolder extends BaseCardViewBindingHolder<ItemSelectMyArticleSearchBinding>
        implements OnHolderBindDataListener<SelectMyArticleBean> {

    /**
     * Replaced on each bind so that a recycled holder reports the article it currently shows.
     */
    protected SelectMyArticleBean article;
    ItemSelectMyArticleSearchBinding binding;

    public ItemSelectMyArticleSearchHolder(ItemSelectMyArticleSearchBinding binding) {
        super(binding);
        this.binding = binding;
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            // The position comes from getLayoutPosition at tap time, paired with whichever article
            // was bound last.
            itemClickListener.onSelectMyArticleSearchClick(getLayoutPosition(), article);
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

        // A null count object falls back to 0; otherwise the number is shown as is, so 35 likes
        // reads 35.
        long count_view = video.getCount() != null ? video.getCount().getCount_view() : 0;
        binding.viewedCount.setText(count_view + "");

        long score = video.getCount() != null ? video.getCount().getScore() : 0;
        binding.likedCount.setText(score + "");
    }

}
