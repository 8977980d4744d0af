/*
 * Feeds one DescriptionTabPageFragment per tab into a ViewPager2 and remembers each fragment it
 * creates, keyed by position. The constructor copies the tab list once, so the page count stays
 * the copied list's size. Pages are looked up by position through getFragmentAt and getTab after
 * the pager has asked for them.
 */
package com.bralalix.newstudios.videodetail.description;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ns.module.common.bean.ArticleDetailTabsBean;
import com.ns.module.common.bean.VideoDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DescriptionPagerAdapter extends FragmentStateAdapter {
    private final VideoDetailBean videoDetail;
    private final ArrayList<ArticleDetailTabsBean> tabs;
    /**
     * Holds the latest fragment created for each position; an entry is replaced when
     * createFragment runs again for that position, and it is absent until the pager has requested
     * that page.
     */
    private final Map<Integer, DescriptionTabPageFragment> fragments = new HashMap<>();
    private final String currentVideoId;
    private final String lastSectionUrl;

    DescriptionPagerAdapter(@NonNull Fragment fragment,
                            VideoDetailBean videoDetailBean,
                            List<ArticleDetailTabsBean> tabVos,
                            String currentVideoId,
                            String lastSectionUrl) {
        super(fragment);
        this.videoDetail = videoDetailBean;
        this.tabs = new ArrayList<>();
        // A null tab list leaves the adapter with zero pages instead of failing.
        if (tabVos != null) {
            this.tabs.addAll(tabVos);
        }
        this.currentVideoId = currentVideoId;
        this.lastSectionUrl = lastSectionUrl;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        final ArticleDetailTabsBean vo = tabs.get(position);
        // Every page gets the same video detail, current video id and last section URL; only the
        // tab bean and position differ.
        final DescriptionTabPageFragment fragment = DescriptionTabPageFragment.newInstance(videoDetail, vo, position, currentVideoId, lastSectionUrl);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    DescriptionTabPageFragment getFragmentAt(int position) {
        return fragments.get(position);
    }

    ArticleDetailTabsBean getTab(int position) {
        // Unlike createFragment, this checks bounds, so callers get null rather than an exception
        // for positions such as -1 or one equal to the tab count.
        if (position < 0 || position >= tabs.size()) return null;
        return tabs.get(position);
    }

    /**
     * This is the adapter's own list, so adding to or removing from it changes getItemCount.
     */
    List<ArticleDetailTabsBean> getTabs() {
        return tabs;
    }
}
