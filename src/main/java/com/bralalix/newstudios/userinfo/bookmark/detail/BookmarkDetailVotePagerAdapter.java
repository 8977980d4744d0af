/*
 * Serves a list of fragments as pager pages, with titles taken from a parallel list at the same
 * positions.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BookmarkDetailVotePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> tabTitles;

    public BookmarkDetailVotePagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> tabTitles) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen fragments at STARTED, so only the
        // visible page is resumed.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages. getItem and getPageTitle expect both lists to be
        // non-null and tabTitles to be at least as long as fragments.
        return fragments == null ? 0 : fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
