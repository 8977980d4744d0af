/*
 * A divider row for the video detail list: the constructor sets the row's background to the
 * theme's shaded color and the mask view's background to a bottom-mask drawable. Binding does
 * nothing with the Integer it receives.
 */
package com.bralalix.newstudios.viewholder;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemArticleDetailV2ArticleTopDividerBinding;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.VideoDetailTheme2;

public class VideoDetailDividerViewHolder extends BaseViewBindingViewHolder<ItemArticleDetailV2ArticleTopDividerBinding> implements OnHolderBindDataListener<Integer> {

    public VideoDetailDividerViewHolder(ItemArticleDetailV2ArticleTopDividerBinding viewBinding) {
        super(viewBinding);
        this.binding = viewBinding;
        itemView.setBackgroundColor(VideoDetailTheme2.theme.shadedColor);
        binding.maskView.setBackgroundResource(R.drawable.description_mask_bg_bottom);
    }

    @Override
    public void onBindData(int position, Integer s) {

    }
}
