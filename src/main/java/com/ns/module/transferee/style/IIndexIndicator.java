package com.ns.module.transferee.style;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * The page indicator of the image viewer: added to the viewer's frame, shown with the pager it
 * follows, hidden while the viewer opens or closes, and removed with the viewer.
 */
public interface IIndexIndicator {

    /** Adds the indicator's view to {@code parent}. */
    void attach(FrameLayout parent);

    /** Shows the indicator and lets it follow {@code viewPager}. */
    void onShow(ViewPager viewPager);

    void onHide();

    /** Takes the indicator's view out of its parent. */
    void onRemove();
}
