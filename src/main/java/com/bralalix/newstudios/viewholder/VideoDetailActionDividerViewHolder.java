/*
 * Holds the article-action divider layout in the video detail list. It binds no data and only
 * keeps its view binding for the adapter.
 */
package com.bralalix.newstudios.viewholder;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.ns.module.common.databinding.ItemArticleDetailV2ArticleActionDividerBinding;

public class VideoDetailActionDividerViewHolder extends BaseViewBindingViewHolder<ItemArticleDetailV2ArticleActionDividerBinding>{

    public VideoDetailActionDividerViewHolder(ItemArticleDetailV2ArticleActionDividerBinding viewBinding) {
        super(viewBinding);
        this.viewBinding = viewBinding;
    }
}
