/*
 * Pager adapter that serves a fixed list of fragments and takes each tab title from a parallel
 * string array at the same position.
 */
package com.bralalix.newstudios.transport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TransportPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] tabs;

    public TransportPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, String[] tabs) {
        // With this behaviour, only the visible page reaches RESUMED; the other pages are held at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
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
        // The tabs array needs at least as many entries as there are fragments, or this index goes
        // out of bounds.
        return tabs[position];
    }
}
