/*
 * Turns vertical drags on this layout into nested scroll events for an ancestor, so a nested
 * scrolling parent can scroll even when nothing inside this view scrolls. onInterceptTouchEvent
 * and onTouchEvent record the down point and wait until vertical travel passes the touch slop and
 * beats horizontal travel. After that, each move's delta goes through scrollAndConsume as a
 * TYPE_TOUCH nested scroll. On release, the tracked velocity may start an OverScroller fling,
 * whose per-frame deltas flingRunnable sends as TYPE_NON_TOUCH scrolls until the scroller ends or
 * the parent stops taking them. The NestedScrollingChild3 methods forward to one
 * NestedScrollingChildHelper, and gesture and fling milestones are logged only when a debug name
 * is set.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.dorrono.libs.basiclib.Logger2;

public class AppBarNestedScrollFrameLayout extends FrameLayout implements NestedScrollingChild3 {

    private static final String FLING_DEBUG_TAG = "UserDetailEmptyFling";
    private static final int INVALID_POINTER = -1;
    /**
     * Passed to the scroller as the min and max Y on both sides of 0; since every fling starts at
     * 0, it can travel this far either way before being clamped.
     */
    private static final int FLING_BOUND = 100000;

    /**
     * Reused out-arrays, so a drag step or fling frame allocates nothing; scrollAndConsume zeroes
     * them before each dispatch.
     */
    private final int[] nestedConsumed = new int[2];
    private final int[] nestedOffsetInWindow = new int[2];

    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private NestedScrollingChildHelper childHelper;

    @Nullable
    private String flingDebugName;

    /**
     * INVALID_POINTER means no gesture is being tracked, so MOVE events are ignored until the next
     * DOWN.
     */
    private int activePointerId = INVALID_POINTER;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int touchSlop;
    /**
     * Scroller Y at the previous fling frame; each frame sends only the difference from it.
     */
    private int lastFlingY;
    /**
     * flingCount, frameCount, consumedTotal and flingStartTime feed the debug log; frameCount also
     * tells stopFling whether a fling produced any frames.
     */
    private int flingCount;
    private int frameCount;
    private int consumedTotal;
    private long flingStartTime;

    /**
     * Raw Y that the next drag delta is measured from; raw screen coordinates stay steady even
     * when the parent's scrolling moves this view.
     */
    private float lastRawY;
    private float downRawX;
    private float downRawY;

    private boolean isDragging;

    // Feeds each fling frame to the nested scrolling parent until the scroller ends or the parent stops consuming.
    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset advances the scroller to the current time and returns false once
            // the fling is over.
            if (!scroller.computeScrollOffset()) {
                stopFling("scroller_finished");
                return;
            }

            int currentY = scroller.getCurrY();
            // Example: a scroller at 40 after 25 on the last frame gives dy=15.
            int dy = currentY - lastFlingY;
            lastFlingY = currentY;

            int consumedThisFrame = scrollAndConsume(dy, ViewCompat.TYPE_NON_TOUCH);

            frameCount++;
            consumedTotal += consumedThisFrame;

            if (frameCount == 1) {
                logFlingEvent("fling#" + flingCount + " first_frame dy=" + dy + ", consumed=" + consumedThisFrame);
            }

            // A nonzero step that nothing took means the parent is at its limit, so the loop ends
            // here instead of running out the fling; a zero step (a still frame) keeps it going.
            if (dy != 0 && consumedThisFrame == 0) {
                scroller.abortAnimation();
                stopFling("parent_consumed_nothing");
                return;
            }

            // Reposts itself for the next animation frame; stopFling removes it.
            ViewCompat.postOnAnimation(AppBarNestedScrollFrameLayout.this, this);
        }
    };

    public AppBarNestedScrollFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AppBarNestedScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppBarNestedScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        childHelper = new NestedScrollingChildHelper(this);
        childHelper.setNestedScrollingEnabled(true);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            return;
        }
        // The copy is shifted by the raw-minus-local offset so the tracker sees raw screen
        // positions, matching the drag logic; the copy is recycled and the original event is left
        // untouched.
        MotionEvent movement = MotionEvent.obtain(event);
        movement.offsetLocation(event.getRawX() - event.getX(), event.getRawY() - event.getY());
        velocityTracker.addMovement(movement);
        movement.recycle();
    }

    private void handleTouchDown(MotionEvent event) {
        // A new touch stops any running fling so the finger takes over.
        stopFling("new_touch");
        activePointerId = event.getPointerId(0);
        downRawY = lastRawY = event.getRawY();
        downRawX = event.getRawX();
        isDragging = false;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
        addVelocityMovement(event);
        // Opens the touch-type nested scroll up front so drag deltas dispatched later have a
        // parent.
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
    }

    /**
     * Ends the gesture: closes the touch nested scroll and releases the tracker, so
     * addVelocityMovement does nothing until the next DOWN obtains a new one.
     */
    private void resetTouchState() {
        activePointerId = INVALID_POINTER;
        isDragging = false;
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Offers dy to the parent first, then passes whatever it left to dispatchNestedScroll as
     * unconsumed, and returns the pre-scroll consumption plus this view's window offset from the
     * second pass. Example: dy=30, parent pre-consumes 10, the remaining 20 is offered again, and
     * if that moves this view by 5 the result is 15. dy=0 returns 0 without dispatching.
     */
    private int scrollAndConsume(int dy, int type) {
        if (dy == 0) {
            return 0;
        }

        nestedConsumed[0] = 0;
        nestedConsumed[1] = 0;
        dispatchNestedPreScroll(0, dy, nestedConsumed, null, type);
        int remainder = dy - nestedConsumed[1];

        nestedOffsetInWindow[0] = 0;
        nestedOffsetInWindow[1] = 0;
        dispatchNestedScroll(0, 0, 0, remainder, null, type, nestedOffsetInWindow);
        return nestedConsumed[1] + nestedOffsetInWindow[1];
    }

    private void startFling(int velocityY) {
        // If no parent accepts a non-touch nested scroll there is nothing to fling, so the
        // velocity is dropped.
        if (!startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)) {
            logFlingEvent("fling_rejected velocityY=" + velocityY + ", reason=no_nested_parent");
            return;
        }

        flingCount++;
        frameCount = 0;
        consumedTotal = 0;
        flingStartTime = SystemClock.uptimeMillis();
        // The fling starts at Y 0, so with lastFlingY at 0 the first frame's dy is the distance
        // covered since the start.
        lastFlingY = 0;
        logFlingEvent("fling#" + flingCount + " start velocityY=" + velocityY + ", direction=" + directionOf(velocityY));
        scroller.fling(0, 0, 0, velocityY, 0, 0, -FLING_BOUND, FLING_BOUND);
        // Clears any runnable still queued, so only one frame loop runs.
        removeCallbacks(flingRunnable);
        ViewCompat.postOnAnimation(this, flingRunnable);
    }

    private void stopFling(String reason) {
        // Decided before aborting, so a stop is logged only when a fling was running or produced
        // frames; ordinary touch-downs log nothing.
        boolean hasActiveFling = !scroller.isFinished() || frameCount > 0;
        removeCallbacks(flingRunnable);
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        if (hasActiveFling) {
            logFlingEvent("fling#" + flingCount + " stop reason=" + reason +
                    ", frames=" + frameCount +
                    ", consumed=" + consumedTotal +
                    ", durationMs=" + (SystemClock.uptimeMillis() - flingStartTime));
        }
        frameCount = 0;
        consumedTotal = 0;
    }

    /**
     * Returns true whatever the base call returns, so a tap's UP is always reported as handled.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * Positive means the finger moved up, because dy and velocity are inverted from raw Y before
     * they get here.
     */
    private static String directionOf(float value) {
        if (value > 0f) {
            return "up";
        }
        if (value < 0f) {
            return "down";
        }
        return "none";
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    @Nullable
    public String getFlingDebugName() {
        return flingDebugName;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return childHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    public boolean hasFlingDebugName() {
        return flingDebugName != null;
    }

    /**
     * Messages go out only when a debug name is set, and that name prefixes each one.
     */
    private void logFlingEvent(String message) {
        if (!hasFlingDebugName()) {
            return;
        }
        Logger2.log(FLING_DEBUG_TAG, "[" + flingDebugName + "] " + message);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends touch and fling state so no frame runnable stays posted and no nested scroll stays
        // open after detach.
        resetTouchState();
        stopFling("detached");
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Watches touches headed for children and takes the stream only once a vertical drag
        // starts; DOWN is never intercepted, so taps still reach children.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                return false;
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == INVALID_POINTER) {
                    return false;
                }
                float dx = event.getRawX() - downRawX;
                float rawDy = event.getRawY() - downRawY;
                // Inverted so positive dy means the finger moved up, the sign scrollAndConsume
                // expects.
                float dy = -rawDy;
                // Vertical distance from the down point must pass the touch slop and exceed
                // horizontal distance, so horizontal swipes stay with children.
                if (!isDragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    isDragging = true;
                    // Puts the start touchSlop back toward the down point, so the slop distance is
                    // added to the first drag delta. Example: down at 500, crossing at 520, slop 8
                    // gives lastRawY 512, and a next event at 525 scrolls by -13.
                    lastRawY = event.getRawY() + (rawDy > 0 ? -touchSlop : touchSlop);
                    logFlingEvent("drag_start direction=" + directionOf(dy));
                    // Keeps ancestors from taking the gesture once this view owns it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                if (!isDragging) {
                    // Pre-drag samples are fed to the tracker here, because onTouchEvent is not
                    // called while a child holds the stream.
                    addVelocityMovement(event);
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // During a drag onTouchEvent gets the UP and resets there; otherwise state is
                // cleared here, since this view may never see the event again.
                if (!isDragging) {
                    resetTouchState();
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                // Returning true keeps the rest of the gesture coming here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE: {
                addVelocityMovement(event);
                if (activePointerId == INVALID_POINTER) {
                    return false;
                }
                if (!isDragging) {
                    float dx = event.getRawX() - downRawX;
                    float rawDy = event.getRawY() - downRawY;
                    float dy = -rawDy;
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        isDragging = true;
                        lastRawY = event.getRawY() + (rawDy > 0 ? -touchSlop : touchSlop);
                        logFlingEvent("drag_start direction=" + directionOf(dy));
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        // Below the slop the event is kept but nothing scrolls.
                        return true;
                    }
                }

                // Positive when the finger moved up since the last event; the rounded-off fraction
                // is dropped because lastRawY jumps to the exact raw Y. Example: 512.4 to 509.9
                // gives round(2.5) = 3.
                int rawDy = Math.round(lastRawY - event.getRawY());
                lastRawY = event.getRawY();
                scrollAndConsume(rawDy, ViewCompat.TYPE_TOUCH);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                addVelocityMovement(event);
                if (isDragging && velocityTracker != null) {
                    // Pixels per second, capped at the system maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // Negated to the same up-is-positive sign as the drag deltas.
                    float velocityY = -velocityTracker.getYVelocity(activePointerId);
                    boolean startFling = Math.abs(velocityY) >= minFlingVelocity;
                    logFlingEvent("touch_up velocityY=" + Math.round(velocityY) + ", starts_fling=" + startFling);
                    if (startFling) {
                        // Started before resetTouchState, which then recycles the tracker and
                        // closes the touch nested scroll.
                        startFling(Math.round(velocityY));
                    }
                    resetTouchState();
                    return true;
                }
                resetTouchState();
                // An UP without a drag counts as a click.
                return performClick();
            }
            case MotionEvent.ACTION_CANCEL:
                resetTouchState();
                return true;
            default:
                return true;
        }
    }

    public void setFlingDebugName(@Nullable String flingDebugName) {
        this.flingDebugName = flingDebugName;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return childHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public void stopNestedScroll(int type) {
        childHelper.stopNestedScroll(type);
    }
}
