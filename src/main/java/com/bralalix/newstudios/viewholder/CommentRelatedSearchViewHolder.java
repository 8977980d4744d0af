/*
 * Shows a related-search block under a comment row only while that block has entries. A visibility
 * listener and a check after each bind both drive the root's visibility from the inner view.
 * Detaching resets the inner view and hides the root, so a recycled holder starts empty.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoDetailBean;
import com.bralalix.newstudios.databinding.ItemCommentRelatedSearchBinding;

public class CommentRelatedSearchViewHolder extends BaseViewBindingViewHolder<ItemCommentRelatedSearchBinding> implements OnHolderBindDataListener<VideoDetailBean> {

    public CommentRelatedSearchViewHolder(ItemCommentRelatedSearchBinding binding) {
        super(binding);
        binding.relatedSearch.setOnEntryVisibilityChangeListener(
            visibility -> binding.relatedSearchRoot.setVisibility(visibility ? View.VISIBLE : View.GONE)
        );
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        binding.relatedSearch.reset();
        binding.relatedSearchRoot.setVisibility(View.GONE);
    }

    @Override
    public void onBindData(int position, VideoDetailBean bean) {
        binding.relatedSearch.bindVideoDetail(bean, false);
        // Read after bindVideoDetail, so the root matches whatever visibility that call left on
        // relatedSearch; any other state counts as hidden.
        int flag = binding.relatedSearch.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
        binding.relatedSearchRoot.setVisibility(flag);
    }
}
