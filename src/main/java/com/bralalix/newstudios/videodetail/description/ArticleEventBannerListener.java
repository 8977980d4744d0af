/*
 * Receives banner taps with the item's position and its bound bean, which may be null.
 */
package com.bralalix.newstudios.videodetail.description;

import com.ns.module.common.bean.ArticleEventBean;

import org.jetbrains.annotations.Nullable;

public interface ArticleEventBannerListener {

    void onBannerItemClick(int position, @Nullable ArticleEventBean bean);
}
