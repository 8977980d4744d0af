/*
 * The same load-more-replies row as the light variant, built on the dark layout binding. Binding
 * keeps the current bean and toggles the load button against the spinner by its loading flag. A
 * tap hands the row position, parent and next-page URL to the adapter's listener.
 */
package com.bralalix.newstudios.viewholder;

import helper.AudioPermissionHelper;

import android.view.View;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.ItemReplyCommentMoreBean;
import com.ns.module.common.databinding.ItemReplyDarkCommentMoreHolderBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.videodetail.comment.BaseCommentAdapter;

public class ItemReplyDarkCommentMoreHolder extends BaseViewBindingViewHolder<ItemReplyDarkCommentMoreHolderBinding> implements OnHolderBindDataListener<ItemReplyCommentMoreBean> {
    private ItemReplyCommentMoreBean moreBean;

    public ItemReplyDarkCommentMoreHolder(ItemReplyDarkCommentMoreHolderBinding binding, final BaseCommentAdapter.OnLoadMoreReplyCommentListener loadMoreListener) {
        super(binding);
        // Uses the fields as they are when tapped, not when the holder was built. A rebind to
        // another bean therefore redirects the next tap.
        binding.more.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClicked(v);
            loadMoreListener.onLoadMoreReplyComment(getLayoutPosition(), moreBean.getParent(), moreBean.getNextUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, ItemReplyCommentMoreBean data) {
        moreBean = data;
        // Exactly one of the button and the spinner is visible after each bind. This resets any
        // state left from the row's previous use.
        if (data.isLoading()) {
            viewBinding.more.setVisibility(View.GONE);
            viewBinding.loading.setVisibility(View.VISIBLE);
        } else {
            viewBinding.more.setVisibility(View.VISIBLE);
            viewBinding.loading.setVisibility(View.GONE);
        }

    }

}
