/*
 * RecyclerView holder that binds a SelectMyArticleBean's video as a selectable card: cover, badge,
 * resolution, duration and title go through base-class helpers, then the apply status picks the
 * mask and the description. onBindData stores the bean and the status, and the click listener set
 * in the constructor reads them later, so a click before any bind dispatches nothing.
 */
package com.bralalix.newstudios.bookmark.submit;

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

public class ItemSelectMyArticle2BookmarkHolder extends BaseCardViewBindingHolder<ItemSelectMyArticle2BookmarkBinding> implements OnHolderBindDataListener<SelectMyArticleBean> {

    ItemSelectMyArticle2BookmarkBinding binding;

    /**
     * Last bound bean, which the click listener hands to itemClickListener.
     */
    protected SelectMyArticleBean selectedArticle;

    /**
     * Apply status of the last bound video, checked against SubmitArticle2BookmarkStatus; null
     * until the first bind.
     */
    private String applyStatus;

    public ItemSelectMyArticle2BookmarkHolder(ItemSelectMyArticle2BookmarkBinding viewBinding) {
        super(viewBinding);
        binding = viewBinding;

        itemView.setOnClickListener(view -> {
            AudioPermissionHelper.trackClick(view);

            // Only exactly "no_apply" dispatches the click, while collected, applied, null or
            // unknown statuses ignore it. Putting the constant first makes a null status compare
            // as false.
            if (SubmitArticle2BookmarkStatus.NO_APPLY.equals(applyStatus) && selectedArticle != null) {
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
        this.applyStatus = videoBean.getApply_status();

        // Collected and applied items get the mask and a fixed label (already collected, already
        // submitted). Any other status, unknown ones included, shows the counts.
        if (SubmitArticle2BookmarkStatus.COLLECT_ALREADY.equals(applyStatus)) {
            binding.mask.setVisibility(View.VISIBLE);
            description = "已收录";
        } else if (SubmitArticle2BookmarkStatus.APPLY_ALREADY.equals(applyStatus)) {
            binding.mask.setVisibility(View.VISIBLE);
            description = "已投稿";
        } else {
            binding.mask.setVisibility(View.GONE);
            // A missing count object shows 0 for both values. For example, 1200 views and a score
            // of 35 give "播放 1200 ·人气 35".
            long count_view = videoBean.getCount() != null ? videoBean.getCount().getCount_view() : 0;
            long score = videoBean.getCount() != null ? videoBean.getCount().getScore() : 0;
            description = String.format("播放 %s ·人气 %s", count_view, score);
        }
        binding.description.setText(description);

        // The selection highlight follows the bean's own isSelect flag, not any holder state.
        binding.select.setSelected(selectMyArticleBean.isSelect());
    }

}
