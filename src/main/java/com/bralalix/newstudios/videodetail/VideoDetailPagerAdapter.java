/*
 * Feeds fragments to a classic ViewPager and shows only the first two until all pages are enabled.
 * It starts enabled when the list holds three or more. Only the current page's fragment is
 * resumed.
 */
package com.bralalix.newstudios.videodetail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class VideoDetailPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private boolean allPagesEnabled;

    public VideoDetailPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.allPagesEnabled = fragments != null && fragments.size() >= 3;
    }

    public void setAllPagesEnabled(boolean allPagesEnabled) {
        // Skipping an unchanged value avoids a needless notifyDataSetChanged.
        if (this.allPagesEnabled == allPagesEnabled) {
            return;
        }
        this.allPagesEnabled = allPagesEnabled;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        // Example: four fragments give 4 pages when enabled and 2 when not; a one-fragment list
        // gives 1 either way.
        return allPagesEnabled ? fragments.size() : Math.min(2, fragments.size());
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy any page past the second after notifyDataSetChanged
        // instead of keeping it.
        if (!allPagesEnabled && fragments.indexOf(object) >= 2) {
            return PagerAdapter.POSITION_NONE;
        }
        return PagerAdapter.POSITION_UNCHANGED;
    }
}
