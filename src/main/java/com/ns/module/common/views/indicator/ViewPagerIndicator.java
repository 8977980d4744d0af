/*
 * Lets an indicator be bound to the ViewPager whose pages it tracks.
 */
package com.ns.module.common.views.indicator;

import androidx.viewpager.widget.ViewPager;

public interface ViewPagerIndicator {
    void setViewPager(ViewPager view);
}
