/*
 * Keeps the selected page, the swipe setting and the active tab holder for one
 * DescriptionPagerAdapter, and drives a ViewPager2 once one is attached. Position and the swipe
 * flag can be set before any pager exists, and they are applied to the pager only while it is
 * attached. release() detaches the holder and separates the pager from its parent and adapter,
 * after which a new pager can be attached.
 */
package com.bralalix.newstudios.videodetail.description;

import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager2.widget.ViewPager2;

class DescriptionPagerController {
    private final DescriptionPagerAdapter adapter;
    private DescriptionTabHolder currentHolder;
    private ViewPager2 pager;
    private int position;
    private boolean userInputEnabled;

    DescriptionPagerController(DescriptionPagerAdapter adapter, int position, boolean userInputEnabled) {
        this.adapter = adapter;
        this.position = position;
        this.userInputEnabled = userInputEnabled;
    }

    void setCurrentHolder(DescriptionTabHolder holder) {
        this.currentHolder = holder;
    }

    void clearHolder(DescriptionTabHolder holder) {
        // The holder is cleared only if it is the current one, so an older holder cannot clear a
        // holder set after it.
        if (currentHolder == holder) {
            currentHolder = null;
        }
    }

    DescriptionPagerAdapter getAdapter() {
        return adapter;
    }

    DescriptionTabHolder getCurrentHolder() {
        return currentHolder;
    }

    int getPosition() {
        return position;
    }

    ViewPager2 getPager() {
        return pager;
    }

    boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    ViewPager2 attachPager(ViewPager2 pager) {
        // Only the first pager is kept until release(); a later call returns that first pager and
        // ignores its argument.
        if (this.pager == null) {
            this.pager = pager;
        }
        return this.pager;
    }

    /**
     * Detaching the holder comes first, then the pager is removed from its parent and its adapter
     * is cleared, so no fragments stay bound to a view that has left the layout.
     */
    void release() {
        if (currentHolder != null) {
            currentHolder.detach();
            currentHolder = null;
        }
        if (pager == null) return;
        ViewParent parent = pager.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(pager);
        }
        if (pager.getAdapter() != null) {
            pager.setAdapter(null);
        }
        pager = null;
    }

    void setPosition(int position, boolean smoothScroll) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        // With a null adapter the count is 0, so every position is ignored; with 3 tabs only 0 to
        // 2 are stored.
        if (position < 0 || position >= count) return;
        this.position = position;
        if (pager != null && pager.getAdapter() != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position, smoothScroll);
        }
    }

    /**
     * Stores the position without a bounds check and without moving the pager.
     */
    void updatePosition(int position) {
        this.position = position;
    }

    void setUserInputEnabled(boolean enabled) {
        this.userInputEnabled = enabled;
        if (pager != null) {
            pager.setUserInputEnabled(enabled);
        }
    }
}
