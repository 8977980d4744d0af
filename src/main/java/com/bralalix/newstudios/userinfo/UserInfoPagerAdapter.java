/*
 * Supplies the user detail page's tabs from two parallel lists, fragments for the pages and
 * tabTitles for their titles, matched by index. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only
 * the page in view is resumed.
 */
package com.bralalix.newstudios.userinfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 用户详情页Adapter
 */
public class UserInfoPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> tabTitles;

    public UserInfoPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> tab) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.tabTitles = tab;
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages; tabTitles needs at least as many entries as
        // fragments, or getPageTitle throws.
        return null == fragments ? 0 : fragments.size();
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
