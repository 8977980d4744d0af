/*
 * An end-of-list placeholder for the light comment layout, holding an emoji row. Taps on an emoji
 * go to the comment listener as recommended-emoji clicks and are dropped when the listener is
 * null. The row is visible only for a non-null item that allows comments.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.ItemTitleInfo;
import com.ns.module.common.databinding.ItemNoMorePlaceholderBinding;
import com.bralalix.newstudios.videodetail.comment.BaseCommentAdapter;

public class NoMorePlaceholderHolder extends BaseViewBindingViewHolder<ItemNoMorePlaceholderBinding> implements OnHolderBindDataListener<ItemTitleInfo> {
    public NoMorePlaceholderHolder(ItemNoMorePlaceholderBinding viewBinding, BaseCommentAdapter.OnCommentClickListener listener) {
        super(viewBinding);

        viewBinding.emojiView.setOnEmojiClickListener(emoji -> {
            if (listener != null) {
                listener.onCommentRecommendEmojiClick(emoji);
            }
        });
    }

    @Override
    public void onBindData(int position, ItemTitleInfo item) {
        binding.emojiView.setVisibility((item != null && item.isAllowComment()) ? View.VISIBLE : View.GONE);
    }
}
