/*
 * Wraps a ViewPager2 nested inside another ViewPager2 and decides, event by event, whether the
 * outer pager may take over the gesture. onInterceptTouchEvent only observes each event and leaves
 * its return value to FrameLayout's default; the decision goes upward through
 * requestDisallowInterceptTouchEvent. Nothing is done unless both pagers are found and share an
 * orientation. When the inner pager can page, it keeps moves along its axis for as long as it can
 * scroll that way. With setDisallowParentInterceptOnVerticalGesture on and horizontal pagers,
 * vertical gestures stay with a vertical RecyclerView inside the current page while that list can
 * scroll.
 */
package com.bralalix.newstudios.videodetail.description;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class NestedScrollableHost extends FrameLayout {

    /**
     * These hold the touch-down position and the Y of the previous event. lastY gives the
     * direction of the latest move, while downX and downY give the total movement.
     */
    private float downX;
    private float downY;
    private float lastY;
    /**
     * Device-scaled distance a finger must travel before a move counts as a gesture.
     */
    private int touchSlop;
    /**
     * Enables the vertical-gesture rules in shouldDisallowIntercept and handleMove; off by
     * default.
     */
    private boolean disallowParentIntercept;

    public NestedScrollableHost(@NonNull Context context) {
        super(context);
        initTouchSlop(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    public void setDisallowParentInterceptOnVerticalGesture(boolean disallowParentIntercept) {
        this.disallowParentIntercept = disallowParentIntercept;
    }

    private boolean canScrollInDirection(int orientation, float delta) {
        // The scroll direction is opposite to the finger: a finger moving right by 12 px gives
        // delta 12 and direction -1, toward the content's start. A zero delta yields false.
        int direction = -(int)Math.signum(delta);
        if (direction == 0) {
            return false;
        }
        ViewPager2 viewPager = getChildPager();
        if (viewPager == null) {
            return false;
        }
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return viewPager.canScrollHorizontally(direction) || canRecyclerScroll(viewPager, true, direction);
        }
        return viewPager.canScrollVertically(direction) || canRecyclerScroll(viewPager, false, direction);
    }

    /**
     * Finds the holder for the current page in the pager's inner RecyclerView and reports whether
     * any vertical RecyclerView in its view tree can scroll in the given direction (1 down, -1
     * up).
     */
    private boolean canNestedChildScroll(int direction) {
        ViewPager2 viewPager = getChildPager();
        if (viewPager != null && viewPager.getChildCount() > 0) {
            View child = viewPager.getChildAt(0);
            if (!(child instanceof RecyclerView)) {
                return false;
            }
            RecyclerView recyclerView = (RecyclerView) child;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(viewPager.getCurrentItem());
            if (holder != null) {
                return canViewScroll(holder.itemView, direction);
            }
        }
        return false;
    }

    /**
     * Searches depth-first: a RecyclerView that can scroll vertically answers true at once,
     * otherwise each child is tried in order.
     */
    private boolean canViewScroll(View view, int direction) {
        if (view != this && view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.canScrollVertically(direction)) {
                return true;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); ++i) {
            if (canViewScroll(group.getChildAt(i), direction)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the pager's own inner RecyclerView, its first child, along the given axis.
     */
    private boolean canRecyclerScroll(ViewPager2 viewPager, boolean horizontal, int direction) {
        if (viewPager.getChildCount() <= 0) {
            return false;
        }
        View child = viewPager.getChildAt(0);
        if (!(child instanceof RecyclerView)) {
            return false;
        }
        RecyclerView recyclerView = (RecyclerView) child;
        if (horizontal) {
            return recyclerView.canScrollHorizontally(direction);
        } else {
            return recyclerView.canScrollVertically(direction);
        }
    }

    @Nullable
    private ViewPager2 getChildPager() {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof ViewPager2) {
                return (ViewPager2) child;
            }
        }
        return null;
    }

    @Nullable
    private ViewPager2 getParentPager() {
        ViewParent parent = getParent();
        // Walks up the parent chain, stopping at the first ViewPager2 or when a parent is not a
        // View.
        while (parent instanceof View) {
            if (parent instanceof ViewPager2) {
                return (ViewPager2) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    private void handleTouchEvent(MotionEvent event) {
        ViewPager2 parentPager = getParentPager();
        ViewPager2 childPager = getChildPager();

        if (parentPager == null || childPager == null || parentPager.getOrientation() != childPager.getOrientation()) {
            return;
        }

        boolean horizontal = parentPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL;

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            lastY = event.getY();
            // Halts any fling of the inner pager so a new touch starts from rest.
            stopChildScroll(childPager);
        }

        // When the inner pager is active and can page either way, it owns down events and moves
        // are judged by handleMove. Lifting or cancelling the touch releases the parent.
        if (childPager.isUserInputEnabled() &&
                (canScrollInDirection(parentPager.getOrientation(), -1) || canScrollInDirection(parentPager.getOrientation(), 1))) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    lastY = event.getY();
                    requestParentDisallowIntercept(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleMove(event, parentPager.getOrientation());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    requestParentDisallowIntercept(false);
                    break;
            }
        } else {
            // The inner pager cannot page, so only the nested vertical rules may hold back the
            // parent.
            requestParentDisallowIntercept(shouldDisallowIntercept(event, horizontal));
        }
        // Updated after the checks above, which need the previous Y.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            lastY = event.getY();
        }
    }

    private void handleMove(MotionEvent event, int orientation) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        boolean horizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;

        // Motion along the pager's axis is weighted by half, so cross-axis motion wins more
        // easily. On a horizontal pager, dx 30 and dy 20 give 15 against 20, which counts as a
        // vertical gesture once either value exceeds touchSlop.
        float scaledDx = Math.abs(dx) * (horizontal ? .5f : 1f);
        float scaledDy = Math.abs(dy) * (horizontal ? 1f : .5f);

        if (scaledDx > touchSlop || scaledDy > touchSlop) {
            if (horizontal ? scaledDy > scaledDx : scaledDx > scaledDy) {
                requestParentDisallowIntercept(disallowParentIntercept || shouldDisallowIntercept(event, horizontal));
            } else {
                // Along the pager axis, the parent is held back only while the inner pager can
                // move the way the finger goes.
                requestParentDisallowIntercept(canScrollInDirection(orientation, horizontal ? dx : dy));
            }
        }
    }

    private void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private boolean shouldDisallowIntercept(MotionEvent event, boolean horizontal) {
        // Applies only with the flag on and horizontal pagers.
        if (!disallowParentIntercept || !horizontal) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // On touch-down, the parent is held back if the nested vertical list can scroll either
            // way.
            return canNestedChildScroll(1) || canNestedChildScroll(-1);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            // The parent stays held back until vertical travel exceeds touchSlop.
            if (Math.abs(dy) <= touchSlop) {
                return true;
            }
            // The direction comes from the latest move, falling back to the total. For example,
            // lastY 200 and Y 190 give -10, a finger moving up, so the check is for scrolling down
            // with 1.
            float directionHint = event.getY() - lastY;
            if (directionHint == 0f) {
                directionHint = dy;
            }
            return canNestedChildScroll(directionHint < 0 ? 1 : -1);
        }
        return false;
    }

    private void stopChildScroll(ViewPager2 childPager) {
        if (childPager == null || childPager.getChildCount() <= 0) {
            return;
        }
        View child = childPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).stopScroll();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        handleTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }
}
