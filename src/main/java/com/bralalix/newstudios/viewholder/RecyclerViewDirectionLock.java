/*
 * Attaches a touch listener to a RecyclerView that decides, for each gesture, whether the parent
 * view may intercept touches. On ACTION_DOWN the parent is barred. Once the finger passes half the
 * system touch slop, the gesture locks as horizontal or vertical by a ratio test. A vertical lock
 * releases the parent. A horizontal lock keeps the parent barred only while the list can still
 * scroll in the drag direction. Gesture state lives in the fields of each anonymous listener, and
 * UP or CANCEL resets it.
 */
package com.bralalix.newstudios.viewholder;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给 RecyclerView 增加方向锁，避免横向滚动时误触发父容器（例如垂直 ScrollView）纵向滚动。
 */
public final class RecyclerViewDirectionLock {
    /**
     * States of the per-gesture lock; the lock stays NONE until a drag passes the direction slop
     * with a clear winner.
     */
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_HORIZONTAL = 1;
    private static final int DIRECTION_VERTICAL = 2;
    /**
     * A direction wins only if its distance is at least 1.1 times the other; for example, dx 11
     * and dy 10 locks horizontal, while dx 10 and dy 10 locks neither.
     */
    private static final float DIRECTION_RATIO = 1.1f;
    /**
     * The direction slop is half the scaled touch slop, floored at 1 pixel; a touch slop of 16
     * gives 8.
     */
    private static final float DIRECTION_SLOP_FACTOR = 0.5f;

    private RecyclerViewDirectionLock() {
    }

    /**
     * 在拖动过程中按照手势方向临时禁止父容器拦截事件。
     */
    public static void addDirectionLock(@NonNull RecyclerView recyclerView) {
        // Each call adds a new listener, so calling this twice on one RecyclerView attaches two
        // locks.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float startX;
            private float startY;
            private float lastX;
            private int touchSlop;
            private int lockedDirection = DIRECTION_NONE;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                handleTouchAction(rv, e);
                // Returning false leaves the touch to RecyclerView's own handling; this listener
                // only changes the parent's permission to intercept.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                handleTouchAction(rv, e);
            }

            private void handleTouchAction(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The slop is read again on each DOWN from the view's context, because the
                        // scaled value depends on the screen.
                        touchSlop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                        startX = e.getX();
                        startY = e.getY();
                        lastX = startX;
                        lockedDirection = DIRECTION_NONE;
                        // The parent is barred from the first touch, so it cannot take the gesture
                        // before a direction is known.
                        setParentDisallowIntercept(rv, true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handleDragMove(rv, e);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // UP and CANCEL end the gesture: the lock resets and the parent may
                        // intercept again.
                        lockedDirection = DIRECTION_NONE;
                        setParentDisallowIntercept(rv, false);
                        break;
                    default:
                        break;
                }
            }

            private void handleDragMove(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                float currentX = e.getX();
                float currentY = e.getY();
                float dx = currentX - startX;
                float dy = currentY - startY;

                if (lockedDirection == DIRECTION_NONE) {
                    float absDx = Math.abs(dx);
                    float absDy = Math.abs(dy);
                    // Below the slop the parent stays barred, and lastX follows the finger so that
                    // later steps are measured from the newest position.
                    if (!isOverSlop(absDx, absDy, touchSlop)) {
                        setParentDisallowIntercept(rv, true);
                        lastX = currentX;
                        return;
                    }
                    if (isHorizontalIntent(absDx, absDy, touchSlop)) {
                        lockedDirection = DIRECTION_HORIZONTAL;
                    } else if (isVerticalIntent(absDx, absDy, touchSlop)) {
                        lockedDirection = DIRECTION_VERTICAL;
                    } else {
                        setParentDisallowIntercept(rv, true);
                        lastX = currentX;
                        return;
                    }
                }

                // A vertical lock releases the parent for the rest of the gesture, so the parent
                // can scroll vertically.
                if (lockedDirection == DIRECTION_VERTICAL) {
                    setParentDisallowIntercept(rv, false);
                    lastX = currentX;
                    return;
                }

                float moveDx = currentX - lastX;
                // Uses the step since the last move, and falls back to the total drag when that
                // step is zero; a negative value means the finger moves left.
                float snapshotDx = moveDx != 0f ? moveDx : dx;
                boolean moveToLeft = snapshotDx < 0f;
                // A leftward finger scrolls content forward, so the check uses direction 1; for
                // example, x going from 200 to 180 checks canScrollHorizontally(1), and at the
                // list's end this is false, which lets the parent take over.
                boolean canMove = rv.canScrollHorizontally(moveToLeft ? 1 : -1);
                setParentDisallowIntercept(rv, canMove);
                lastX = currentX;
            }
        });
    }

    private static float getDirectionSlop(int touchSlop) {
        return Math.max(1f, touchSlop * DIRECTION_SLOP_FACTOR);
    }

    private static boolean isOverSlop(float absDx, float absDy, int touchSlop) {
        return Math.max(absDx, absDy) >= getDirectionSlop(touchSlop);
    }

    private static boolean isHorizontalIntent(float absDx, float absDy, int touchSlop) {
        return absDx >= getDirectionSlop(touchSlop) && absDx >= absDy * DIRECTION_RATIO;
    }

    private static boolean isVerticalIntent(float absDx, float absDy, int touchSlop) {
        return absDy >= getDirectionSlop(touchSlop) && absDy >= absDx * DIRECTION_RATIO;
    }

    /**
     * Does nothing when the RecyclerView has no parent.
     */
    private static void setParentDisallowIntercept(@NonNull RecyclerView recyclerView, boolean disallow) {
        ViewParent parent = recyclerView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
