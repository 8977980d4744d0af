/*
 * A LoadMoreRecyclerView whose nested scrolling can be switched off at runtime. While the flag is
 * false, starting, dispatching and stopping nested scroll all short-circuit without calling the
 * superclass. As a result, scroll distances never reach a coordinating parent and the list handles
 * them alone.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;

public class CanForbidRecyclerView extends LoadMoreRecyclerView {

    /**
     * Defaults to false, so nested scrolling stays off until setNestedEnable(true) is called.
     */
    private boolean nestedEnabled;

    public CanForbidRecyclerView(Context context) {
        super(context);
    }

    public CanForbidRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CanForbidRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        // Returning false reports that no parent consumed any of dx or dy, leaving the whole delta
        // to this view.
        if (nestedEnabled) {
            return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        // Unconsumed distance is not offered to a parent while disabled, so over-scroll at the
        // list edges goes nowhere.
        if (nestedEnabled) {
            return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
        } else {
            return false;
        }
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        // Answers false while disabled, even if a parent accepted a nested scroll while the flag
        // was true.
        if (nestedEnabled) {
            return super.hasNestedScrollingParent(type);
        } else {
            return false;
        }
    }

    public boolean isNestedEnabled() {
        return nestedEnabled;
    }

    public void setNestedEnable(boolean nestedEnabled) {
        this.nestedEnabled = nestedEnabled;
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        // A false return tells the caller no nested parent was found for this gesture.
        if (nestedEnabled) {
            return super.startNestedScroll(axes, type);
        } else {
            return false;
        }
    }

    @Override
    public void stopNestedScroll(int type) {
        // Disabled, the stop call is dropped, matching the dropped start.
        if (nestedEnabled) {
            super.stopNestedScroll(type);
        }
    }
}
