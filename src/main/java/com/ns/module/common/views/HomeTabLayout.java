/*
 * Extends the material TabLayout so a pager's scroll progress can be pushed in and reapplied
 * across layouts and tab selection. It also sets each tab view's padding so its visible title or
 * icon sits 10dp from the tab edges. setPagerIndicatorProgress stores the position and offset, and
 * applyScrollPosition moves the indicator from that stored state whenever it is valid. onLayout
 * reapplies padding and progress after every pass, and layoutPending decides whether the old
 * scroll offset is restored. removeAllTabs clears the stored state so it is not applied to new
 * tabs.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.AppResources;

public class HomeTabLayout extends TabLayout {
    /**
     * -1 means no progress has been set, and applyScrollPosition does nothing until it is 0 or
     * more.
     */
    private int scrollPosition = -1;
    private float positionOffset;
    private boolean layoutPending;

    public HomeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabLayout(@NonNull Context context) {
        this(context, null);
    }

    private void applyScrollPosition() {
        // Both the base position and the rounded position plus offset must be real tabs: with 3
        // tabs, 2 + 0.4 rounds to 2 and passes, but 2 + 0.6 rounds to 3 and is skipped.
        if (scrollPosition >= 0 && scrollPosition < getTabCount() &&
                Math.round(scrollPosition + positionOffset) < getTabCount()) {
            setScrollPosition(scrollPosition, positionOffset, false, true);
        }
    }

    private void adjustTabPadding() {
        float textPadding = 10 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getTabCount(); i++) {
            final Tab tab = getTabAt(i);
            final View customView = tab == null ? null : tab.getCustomView();
            if (customView == null || customView.getWidth() == 0 || !(customView.getParent() instanceof View)) {
                continue;
            }
            View tabTitle = customView.findViewById(AppResources.Id.tab_title);
            if (tabTitle == null || tabTitle.getVisibility() != View.VISIBLE) {
                tabTitle = customView.findViewById(AppResources.Id.tab_icon);
            }
            if (tabTitle != null && tabTitle.getVisibility() == View.VISIBLE && tabTitle.getWidth() != 0) {
                // Shrinks the title bounds by half the width lost to scaleX on each side: width
                // 100 at scaleX 0.8 gives 10, so the visible text spans left+10 to right-10. At
                // density 2, textPadding is 20, and a left of 30 gives paddingLeft 20 - 40 = -20.
                final float scalePad = tabTitle.getWidth() * (1 - tabTitle.getScaleX()) / 2;
                final float tabContentLeft = tabTitle.getLeft() + scalePad;
                final float tabContentRight = tabTitle.getRight() - scalePad;
                final int paddingLeft = Math.round(textPadding - tabContentLeft);
                final int paddingRight = Math.round(textPadding - (customView.getWidth() - tabContentRight));
                final View parentView = (View) customView.getParent();
                if (parentView.getPaddingLeft() != paddingLeft || parentView.getPaddingRight() != paddingRight) {
                    parentView.setPadding(paddingLeft, parentView.getPaddingTop(), paddingRight, parentView.getPaddingBottom());
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        adjustTabPadding();
        // Keep the current scroll offset unless a layout was still pending when the progress was set.
        final int scrollX = getScrollX();
        final int scrollY = getScrollY();
        applyScrollPosition();
        if (!layoutPending) {
            scrollTo(scrollX, scrollY);
        }
        layoutPending = false;
    }

    @Override
    public void removeAllTabs() {
        scrollPosition = -1;
        positionOffset = 0;
        layoutPending = false;
        super.removeAllTabs();
    }

    @Override
    public void selectTab(@Nullable Tab tab, boolean updateIndicator) {
        super.selectTab(tab, updateIndicator);
        applyScrollPosition();
    }

    public void setPagerIndicatorProgress(int position, float positionOffset) {
        this.scrollPosition = position;
        this.positionOffset = Math.max(0, Math.min(1, positionOffset));
        adjustTabPadding();
        // Recorded before applyScrollPosition, so the next onLayout keeps the scroll this call
        // produces instead of restoring the pre-layout one.
        layoutPending = !isLaidOut() || isLayoutRequested();

        applyScrollPosition();
    }
}
