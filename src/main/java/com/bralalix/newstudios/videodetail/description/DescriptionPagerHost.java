/*
 * Declares the calls a description tab page makes on the pager that hosts it. They cover
 * registering holders and fragments, reading and changing tab state by position or page index,
 * turning scrolling on or off, updating a video card, and forwarding inner touch-down and scroll
 * events.
 */
package com.bralalix.newstudios.videodetail.description;

import com.ns.module.common.bean.ArticleDetailTabsBean;
import com.ns.module.common.bean.VideoCardBean;

import java.util.List;

interface DescriptionPagerHost {
    void registerHolder(DescriptionTabHolder holder);

    void registerFragment(long tabId, DescriptionTabPageFragment fragment);

    void updateCard(int videoId, VideoCardBean card, String historyId);

    int getCurrentPage();

    boolean isAttached();

    boolean canSwitchTo(int fromPosition, int toPosition);

    void switchTab(int fromPosition, int toPosition);

    void removeTab(int position);

    boolean isTabRefreshing(int position);

    void setTabHighlighted(int position, boolean highlighted);

    void setScrollEnabled(boolean enabled);

    int getPageIndex();

    boolean isTabVisible(int position);

    List<ArticleDetailTabsBean> getTabs();

    boolean isTabLoaded(int pageIndex);

    void setTabEnabled(int position, boolean enabled);

    void setTabProgress(int position, float progress);

    int getTabCount();

    void onInnerTouchDown(long touchDownTime, DescriptionTabPageFragment page);

    boolean dispatchInnerScroll(int dy);
}
