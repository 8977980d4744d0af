/*
 * Replaces a parent's touch delegate with one that sends touches outside small views to target or
 * an optional secondary view. On each ACTION_DOWN it rebuilds hit areas from the current layout
 * and picks the first eligible candidate whose area holds the touch. Later events of that gesture
 * go to a nested TouchDelegate until ACTION_UP or ACTION_CANCEL. target's area is the whole strip
 * of parent before anchor's start edge. secondary's bounds grow to at least 48 dp but are kept
 * from crossing anchor's start edge.
 */
package com.ns.module.common.views;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dorrono.libs.basiclib.DensityUtil2;

public final class TouchAreaExpander {

    private TouchAreaExpander() {}

    /**
     * Maps the descendant's local rectangle into parent coordinates;
     * offsetDescendantRectToMyCoords throws IllegalArgumentException for a view outside parent.
     */
    private static Rect getDescendantRect(ViewGroup parent, View descendant) {
        Rect out = new Rect(0, 0, descendant.getWidth(), descendant.getHeight());
        parent.offsetDescendantRectToMyCoords(descendant, out);
        return out;
    }

    public static void expandTouchArea(
            final ViewGroup parent,
            final View target,
            final View anchor,
            @Nullable final View secondary) {
        int minSize = DensityUtil2.dpToPx(parent.getContext(), 48f);
        // target comes first, so where both areas hold the touch point, target wins.
        View[] candidateViews = secondary == null
                ? new View[] { target }
                : new View[] { target, secondary };

        parent.setTouchDelegate(new TouchDelegate(new Rect(), parent) {
            private TouchDelegate delegate;

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    delegate = null;
                    Rect anchorRect = getDescendantRect(parent, anchor);
                    boolean isRtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

                    for (View view : candidateViews) {
                        // Hidden, disabled or non-clickable views are skipped; the check repeats
                        // on each down, so state changes apply from the next gesture.
                        if (view.isShown() && view.isEnabled() && view.isClickable()) {
                            Rect viewBounds;
                            if (view == target) {
                                if (isRtl) {
                                    // In RTL, target is on the right side of anchor.
                                    viewBounds = new Rect(
                                            anchorRect.right, 0,
                                            parent.getWidth(), parent.getHeight());
                                } else {
                                    // In LTR, target is on the left side of anchor.
                                    viewBounds = new Rect(0, 0, anchorRect.left, parent.getHeight());
                                }
                            } else {
                                viewBounds = getDescendantRect(parent, view);
                                // Growth is split across both sides, with the odd pixel going
                                // right or down. Example: a 29 px wide view with minSize 48 px
                                // grows 9 px left and 10 px right. Views already at least minSize
                                // are not grown.
                                int extraWidth = Math.max(0, minSize - viewBounds.width());
                                int extraHeight = Math.max(0, minSize - viewBounds.height());
                                int left = viewBounds.left -= extraWidth / 2;
                                int right = viewBounds.right += (extraWidth + 1) / 2;
                                viewBounds.top -= extraHeight / 2;
                                viewBounds.bottom += (extraHeight + 1) / 2;
                                if (isRtl) {
                                    viewBounds.right = Math.min(right, anchorRect.right);
                                } else {
                                    viewBounds.left = Math.max(left, anchorRect.left);
                                }
                            }

                            // intersect clips the area to parent's bounds and returns false when
                            // nothing is left, skipping that candidate.
                            if (viewBounds.intersect(0, 0, parent.getWidth(), parent.getHeight())
                                    && viewBounds.contains((int) event.getX(), (int) event.getY())) {
                                delegate = new TouchDelegate(viewBounds, view);
                                break;
                            }
                        }
                    }
                }

                // Gestures whose down hit no area are reported as unhandled.
                if (delegate == null) {
                    return false;
                }
                // TouchDelegate rewrites the location of events it forwards, so it gets a copy;
                // the copy is recycled even if the delegate throws.
                MotionEvent event2 = MotionEvent.obtain(event);
                boolean handled;
                try {
                    handled = delegate.onTouchEvent(event2);
                } finally {
                    event2.recycle();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    delegate = null;
                }
                return handled;
            }
        });
    }
}
