/*
 * RecyclerView holder that binds a SelectMyArticleBean's video as a selectable card for voting,
 * using the same binding type as the submit holder. It reads the video's submit status instead of
 * its apply status and matches it against VoteArticle2BookmarkStatus. onBindData stores the bean
 * and the status for the click listener set in the constructor, so a click before any bind
 * dispatches nothing.
 */
package com.bralalix.newstudios.bookmark.vote;

import helper.AudioPermissionHelper;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.CallSuper;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.SelectMyArticleBean;
import com.ns.module.common.bean.VideoCardBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.databinding.ItemSelectMyArticle2BookmarkBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardViewBindingHolder;

public class ItemSelectMyArticle2VoteHolder extends BaseCardViewBindingHolder<ItemSelectMyArticle2BookmarkBinding> implements OnHolderBindDataListener<SelectMyArticleBean> {

    ItemSelectMyArticle2BookmarkBinding binding;

    /**
     * Last bound bean, which the click listener hands to itemClickListener.
     */
    protected SelectMyArticleBean selectedArticle;

    /**
     * Submit status of the last bound video; null until the first bind.
     */
    private String submitStatus;

    public ItemSelectMyArticle2VoteHolder(ItemSelectMyArticle2BookmarkBinding viewBinding) {
        super(viewBinding);
        binding = viewBinding;

        itemView.setOnClickListener(view -> {
            AudioPermissionHelper.trackClick(view);

            // Only exactly "no_submit" dispatches the click, while null, collected, submitted or
            // unknown values ignore it. Putting the constant first makes a null status compare as
            // false.
            if (VoteArticle2BookmarkStatus.NO_APPLY.equals(submitStatus) && selectedArticle != null) {
                itemClickListener.onSelectMyArticleSearchClick(getLayoutPosition(), selectedArticle);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    @CallSuper
    public void onBindData(int position, SelectMyArticleBean selectMyArticleBean) {
        selectedArticle = selectMyArticleBean;
        // Assumes a non-null bean with a non-null video, because both are dereferenced without
        // checks.
        VideoCardBean videoBean = selectMyArticleBean.getVideo();

        bindCoverView(binding.cover, videoBean.getCover());

        bindBadgeView(binding.itemVideoBadge, videoBean);

        bindKView(binding.itemVideoK, videoBean.getResolution_type());

        bindDurationView(binding.itemVideoDuration, videoBean.getDuration());

        bindTitleView(binding.itemVideoTitle, videoBean.getTitle());

        String description = "";
        this.submitStatus = videoBean.getSubmit_status();

        // Collected and submitted items get the mask and the labels "registration succeeded" and
        // "already registered". Any other value shows the counts.
        if (VoteArticle2BookmarkStatus.COLLECT_ALREADY.equals(submitStatus)) {
            binding.mask.setVisibility(View.VISIBLE);
            description = "报名成功";
        } else if (VoteArticle2BookmarkStatus.APPLY_ALREADY.equals(submitStatus)) {
            binding.mask.setVisibility(View.VISIBLE);
            description = "已报名";
        } else {
            binding.mask.setVisibility(View.GONE);
            // A missing count object shows 0 for both values. For example, 1200 views and a score
            // of 35 give "播放 1200 ·人气 35".
            long count_view = videoBean.getCount() != null ? videoBean.getCount().getCount_view() : 0;
            long score = videoBean.getCount() != null ? videoBean.getCount().getScore() : 0;
            description = String.format("播放 %s ·人气 %s", count_view, score);
        }
        binding.description.setText(description);

        // The selection highlight follows the bean's isSelect flag.
        binding.select.setSelected(selectMyArticleBean.isSelect());
    }

}
