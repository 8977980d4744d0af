/*
 * Feeds a ViewPager from two parallel lists, pairing the fragment at each index with the title at
 * the same index.
 */
package com.ns.module.note.print.v2.topic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class Note2TopicDetailPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public Note2TopicDetailPagerAdapter(@NonNull FragmentManager fragmentManager, List<Fragment> fragmentList, List<String> titleList) {
        // Only the visible page's fragment is moved to RESUMED and the others stay at most
        // STARTED; both lists are stored by reference, not copied.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragmentList;
        this.titles = titleList;
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        if (this.fragments == null) {
            return 0;
        }
        return this.fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getCount this has no null guard, so titles must be non-null and at least as long
        // as the fragment list; three fragments with two titles throws at position 2.
        return this.titles.get(position);
    }
}
