/*
 * Serves a caller-supplied list of fragments as pager pages with empty titles, resuming only the
 * page on screen.
 */
package com.bralalix.newstudios.qrcard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class QRCardPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public QRCardPagerAdapter(@NonNull FragmentManager fm,List<Fragment> fragments) {
        // With this behaviour only the current page's fragment reaches the resumed state.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages; getItem indexes the list directly.
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
