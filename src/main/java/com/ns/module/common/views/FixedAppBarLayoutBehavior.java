/*
 * Adds an enabled switch and offset clamping to the app bar behavior. While it is disabled,
 * dragging, touch handling, nested scroll start, pre-scroll, flings and offset changes each refuse
 * or do nothing. While it is enabled, offsets set through setTopAndBottomOffset are clamped to the
 * scroll range cached during pre-scroll. Like FixBounceBehavior, it puts in its own scroller so
 * non-touch pre-scrolls can abort it. It logs fling events only for AppBarNestedScrollFrameLayout
 * targets that carry a debug name.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrono.libs.basiclib.Logger2;

import java.lang.reflect.Field;

public class FixedAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public static final String TAG = "FixedAppBarLayoutBehavior";
    private static final String FLING_DEBUG_TAG = "UserDetailEmptyFling";

    private OverScroller scroller;
    /**
     * Cached from the app bar on each pre-scroll. It stays 0 until the first one, and while it is
     * 0 the lower clamp is off.
     */
    private int totalScrollRange;
    private boolean enabled = true;

    /**
     * Count and sign (-1, 0, 1) of dy for the current non-touch scroll of a debug-named frame.
     * Used only for logging, and reset when that scroll stops.
     */
    private int scrollEventCount;
    private int scrollDirection;

    /**
     * Installs no scroller, so aborting and stopping it are skipped for an instance built this
     * way.
     */
    public FixedAppBarLayoutBehavior() {
        initDragCallback();
    }

    /**
     * canDrag reads enabled at each check, so a later setEnabled is seen by this callback.
     */
    private void initDragCallback() {
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return enabled;
            }
        });
    }

    public FixedAppBarLayoutBehavior(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
        initDragCallback();
    }

    private void initScroller(Context context) {
        if (this.scroller == null) {
            this.scroller = new OverScroller(context);
            try {
                // Same reflective swap of HeaderBehavior's private scroller field, so stopScroller
                // and the non-touch abort act on the scroller that HeaderBehavior uses.
                Field field = Class.forName("com.google.android.material.appbar.HeaderBehavior").getDeclaredField("scroller");
                field.setAccessible(true);
                field.set(this, this.scroller);
            } catch (Exception e) {
                // Keep the superclass's own scroller if reflection fails.
            }
        }

    }

    public boolean isEnabled(){
        return enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return enabled && super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        if (!enabled) {
            return false;
        }
        logFling(target, "nested_fling velocityY=" + Math.round(velocityY)
                + ", consumed=" + consumed
                + ", offset=" + getTopAndBottomOffset());
        // A negative-velocity fling from a SwipeRefreshLayout is passed on as not consumed.
        boolean downwardFlingHandled = velocityY < 0f && target instanceof SwipeRefreshLayout;
        // With the override, super receives that fling as not consumed by the child.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, downwardFlingHandled ? false : consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        if (!enabled) {
            return false;
        }
        logFling(target, "nested_pre_fling velocityY=" + Math.round(velocityY)
                + ", offset=" + getTopAndBottomOffset());
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        if (!enabled) {
            return;
        }
        // Cached for setOffsetClamped. Both overloads update it.
        totalScrollRange = child.getTotalScrollRange();
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return enabled && super.onTouchEvent(parent, child, ev);
    }

    /**
     * Clamps to [-totalScrollRange, 0] and stops a running scroller when either bound is hit. With
     * a range of 300, 20 becomes 0, -350 becomes -300 and -120 passes unchanged. Calls the base
     * setTopAndBottomOffset directly, skipping the enabled check.
     */
    public boolean setOffsetClamped(int newOffset) {
        if (newOffset > 0) {
            stopScroller();
            newOffset = 0;
        }

        if (totalScrollRange != 0 && newOffset < -totalScrollRange) {
            newOffset = -totalScrollRange;
            stopScroller();
        }

        return super.setTopAndBottomOffset(newOffset);
    }

    /**
     * Applies to the next touch, drag, nested scroll or offset change; an offset already set stays
     * where it is.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        initDragCallback();
    }

    /**
     * Every call that reaches this override, including ones dispatched from superclass code, goes
     * through the clamp. When disabled, it returns false and leaves the offset unchanged.
     */
    @Override
    public boolean setTopAndBottomOffset(int offset) {
        if (!enabled) {
            return false;
        }
        return setOffsetClamped(offset);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return enabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    /**
     * Runs even while disabled. It ends the logged non-touch sequence, so the next pre-scroll is
     * logged as a start.
     */
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH && isAppBarFrame(target)) {
            logFling(target, "non_touch_scroll_stop"
                    + " events=" + scrollEventCount
                    + ", offset=" + getTopAndBottomOffset());
            scrollEventCount = 0;
            scrollDirection = 0;
        }
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        if (!enabled) {
            return;
        }
        totalScrollRange = abl.getTotalScrollRange();
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            if (isAppBarFrame(target)) {
                // Integer.compare gives -1, 0 or 1; a log line is written at the first event and
                // at each change of sign.
                int currentScrollDirection = Integer.compare(dy, 0);
                if (scrollEventCount == 0 || currentScrollDirection != scrollDirection) {
                    logFling(target, "non_touch_pre_scroll"
                            + (scrollEventCount == 0 ? " start" : " direction_changed")
                            + ", dy=" + dy
                            + ", direction=" + directionName(currentScrollDirection)
                            + ", offset=" + getTopAndBottomOffset());
                }
                scrollEventCount++;
                scrollDirection = currentScrollDirection;
            }
            // 如果是滑动则停止滑动
            if (scroller != null && scroller.computeScrollOffset()) {
                logFling(target, "abort_appbar_scroller currY=" + scroller.getCurrY()
                        + ", offset=" + getTopAndBottomOffset());
                scroller.abortAnimation();
            }
            // When already expanded, stop the target's non-touch scroll unless it is an AppBarNestedScrollFrameLayout.
            if (this.getTopAndBottomOffset() == 0 && !(target instanceof AppBarNestedScrollFrameLayout)) {
                logFling(target, "stop_target_non_touch_scroll reason=appbar_expanded");
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }

    /**
     * Only frames with a debug name count, so other targets are neither logged nor counted.
     */
    private boolean isAppBarFrame(View target) {
        return target instanceof AppBarNestedScrollFrameLayout
                && ((AppBarNestedScrollFrameLayout) target).hasFlingDebugName();
    }

    private void logFling(View target, String message) {
        if (!isAppBarFrame(target)) {
            return;
        }
        Logger2.log(FLING_DEBUG_TAG, "[" + ((AppBarNestedScrollFrameLayout) target).getFlingDebugName() + "] " + message);
    }

    /**
     * Positive dy is named up, negative dy is named down.
     */
    private static String directionName(int direction) {
        if (direction > 0) {
            return "up";
        }
        if (direction < 0) {
            return "down";
        }
        return "none";
    }

    /**
     * Does nothing when no scroller was installed or when it has already finished.
     */
    private void stopScroller() {
        if (this.scroller != null && !this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
    }
}
