/*
 * Creator card for search results with no article area. It hides the article group and placeholder
 * once in the constructor and skips article binding.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.CreatorCardBean;

/**
 * 搜索结果-创作者card
 * 没有文章区域
 */
public class SearchItemCreatorListHolder extends ItemCreatorListHolder {

    public SearchItemCreatorListHolder(@NonNull View itemView, int width) {
        super(itemView, width);
        final int hidden = View.GONE;
        articleGroup.setVisibility(hidden);
        articlePlaceholder.setVisibility(hidden);
    }

    /**
     * The empty body leaves the hidden article views untouched on every bind.
     */
    @Override
    protected void bindArticles(CreatorCardBean creatorListBean) {

    }
}
