/*
 * A footer row for the video detail list: the constructor builds a FooterView whose supplier
 * always returns false, sets it to a fixed state and adds it to the binding root. The row has no
 * bind step.
 */
package com.bralalix.newstudios.viewholder;

import com.libs.dorrono.refresh.FooterView;
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.ns.module.common.databinding.ItemArticleDetailV2ArticleFooterBinding;

public class VideoDetailNextFooterViewHolder extends BaseViewBindingViewHolder<ItemArticleDetailV2ArticleFooterBinding> {

    public VideoDetailNextFooterViewHolder(ItemArticleDetailV2ArticleFooterBinding viewBinding) {
        super(viewBinding);
        this.binding = viewBinding;

        FooterView footerView = new FooterView(binding.getRoot().getContext(), () -> false);
        footerView.setFooterState(10);
        binding.getRoot().addView(footerView);
    }
}
