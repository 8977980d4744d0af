/*
 * An AppBarLayout behavior that keeps the bar's offset between 0 and minus its total scroll range,
 * and cuts header flings short. The constructor used for inflation writes its own OverScroller
 * into HeaderBehavior through reflection. Each nested pre-scroll records the current scroll range.
 * Every setTopAndBottomOffset call is clamped to that range, and the header's scroller is aborted
 * whenever a clamp happens. Non-touch pre-scrolls also abort the installed scroller and stop the
 * target's nested scroll at offset 0.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FixedAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public static final String TAG = "FixedAppBarLayoutBehavior";
    private OverScroller scroller;
    /**
     * This is the last total scroll range, refreshed on each onNestedPreScroll. It
     * stays 0 until then, and while it is 0 the lower clamp is skipped.
     */
    private int scrollRange;

    public FixedAppBarLayoutBehavior() {
        super();
    }

    public FixedAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initScroller(context);
    }

    /**
     * This is the same reflective install as in FixBounceBehavior. Any failure is swallowed and
     * the base scroller is left as it was.
     */
    private void initScroller(Context context) {
        if (this.scroller != null) return;
        this.scroller = new OverScroller(context);
        try {
            Field field = Class.forName("com.google.android.material.appbar.HeaderBehavior").getDeclaredField("scroller");
            field.setAccessible(true);
            field.set(this, this.scroller);
        } catch (Exception e) {

        }
    }

    /**
     * This reads HeaderBehavior.scroller by class name and aborts it if the field is an OverScroller. A lookup
     * failure is printed and the method does nothing more.
     */
    private void abortHeaderScroller() {
        try {
            Field declaredField = Class.forName("com.google.android.material.appbar.HeaderBehavior").getDeclaredField("scroller");
            declaredField.setAccessible(true);
            Object field = declaredField.get(this);
            // Access is switched off again right after the read.
            declaredField.setAccessible(false);
            // A null field fails the instanceof test, so in that case nothing is aborted.
            if (!(field instanceof OverScroller)) return;
            ((OverScroller) field).abortAnimation();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // 目标是SwipeRefreshLayout且velocityY小于0时，不视为已消费
        if (velocityY < 0 && (target instanceof SwipeRefreshLayout)) consumed = false;
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed) {
        // This overload also refreshes scrollRange, so the clamp has a current range whichever
        // overload is called.
        scrollRange = abl.getTotalScrollRange();
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed);
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        // 限制AppBarLayout滑动边缘
        if (offset > 0) {
            // Any offset above 0 is clamped to 0, for example 15 becomes 0, and the header
            // scroller is aborted.
            offset = 0;
            abortHeaderScroller();
        }
        // For example, with scrollRange 200 an offset of -250 becomes -200. With scrollRange 0 the
        // second test is false, so negative offsets pass unchanged.
        if (offset < -scrollRange && -scrollRange != 0) {
            offset = -scrollRange;
            abortHeaderScroller();
        }
        return super.setTopAndBottomOffset(offset);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // The installed scroller is aborted only while it still has an animation running.
            if (this.scroller.computeScrollOffset()) {
                this.scroller.abortAnimation();
            }
            int topOffset = this.getTopAndBottomOffset();
            if (topOffset == 0) {
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        // The range is read before super is called, so any setTopAndBottomOffset it triggers is
        // clamped with the current range.
        scrollRange = child.getTotalScrollRange();
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
