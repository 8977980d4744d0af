/*
 * A row in a reply-comment list that offers to load more replies, or shows a spinner while they
 * load. Binding records which bean is current and switches between the two views. A tap asks the
 * adapter's listener to load the next page for that bean's parent.
 */
package com.bralalix.newstudios.viewholder;

import helper.AudioPermissionHelper;

import android.view.View;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.ItemReplyCommentMoreBean;
import com.ns.module.common.databinding.ItemReplyCommentMoreHolderBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.videodetail.comment.BaseCommentAdapter;

public class ItemReplyCommentMoreHolder extends BaseViewBindingViewHolder<ItemReplyCommentMoreHolderBinding> implements OnHolderBindDataListener<ItemReplyCommentMoreBean> {
    private ItemReplyCommentMoreBean moreBean;

    public ItemReplyCommentMoreHolder(ItemReplyCommentMoreHolderBinding binding, final BaseCommentAdapter.OnLoadMoreReplyCommentListener loadMoreListener) {
        super(binding);
        // The lambda reads moreBean and getLayoutPosition() at tap time, so it uses whatever was
        // bound last. It forwards the parent and next-page URL before the analytics tracking call.
        binding.more.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClicked(v);
            loadMoreListener.onLoadMoreReplyComment(getLayoutPosition(), moreBean.getParent(), moreBean.getNextUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, ItemReplyCommentMoreBean data) {
        moreBean = data;
        // The load button and the spinner are mutually exclusive. One is GONE whenever the other
        // is VISIBLE, so a recycled row never shows both.
        if (data.isLoading()) {
            viewBinding.more.setVisibility(View.GONE);
            viewBinding.loading.setVisibility(View.VISIBLE);
        } else {
            viewBinding.more.setVisibility(View.VISIBLE);
            viewBinding.loading.setVisibility(View.GONE);
        }

    }

}
