/*
 * Feeds a fixed fragment list to a ViewPager2 and gives each known fragment type a stable id: 0
 * for description, 1 for comments, 2 for like and collect, 3 for bookmark collect, and the
 * position for anything else. containsItem and getItemId both use this mapping, so after refresh
 * the adapter can tell which ids still exist.
 */
package com.bralalix.newstudios.videodetail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bralalix.newstudios.videodetail.bookmark.BookmarkCollectFragment;
import com.bralalix.newstudios.videodetail.comment.CommentFragment;
import com.bralalix.newstudios.videodetail.description.DescriptionFragment;
import com.bralalix.newstudios.videodetail.like2collect.LikeAndCollectFragment;

import java.util.List;

public class VideoDetailPager2Adapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public VideoDetailPager2Adapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    private long resolveItemId(@NonNull Fragment fragment, int position) {
        if (fragment instanceof DescriptionFragment) {
            return 0L;
        }
        if (fragment instanceof CommentFragment) {
            return 1L;
        }
        if (fragment instanceof LikeAndCollectFragment) {
            return 2L;
        }
        if (fragment instanceof BookmarkCollectFragment) {
            return 3L;
        }
        // Example: an unrecognised fragment at position 4 gets id 4.
        return position;
    }

    @Override
    public boolean containsItem(long itemId) {
        if (fragments == null) {
            return false;
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (resolveItemId(fragments.get(i), i) == itemId) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands out the instance already held in the list rather than building a new one.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // A missing list or an out-of-range position falls back to the position as the id.
        if (fragments == null || position < 0 || position >= fragments.size()) {
            return position;
        }
        return resolveItemId(fragments.get(position), position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

}
