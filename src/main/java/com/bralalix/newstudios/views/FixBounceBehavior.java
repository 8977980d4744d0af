/*
 * An AppBarLayout behavior that ends scrolling of the non-touch type. The constructor used for
 * inflation creates an OverScroller and writes it into HeaderBehavior's scroller field through
 * reflection. On each non-touch nested pre-scroll, it aborts that scroller if it is running. When
 * the bar's top offset is 0, it also stops the target's nested scroll before passing the event to
 * the base behavior.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FixBounceBehavior extends AppBarLayout.Behavior {

    private OverScroller scroller;

    public FixBounceBehavior() {
        super();
    }

    public FixBounceBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initScroller(context);
    }

    /**
     * This puts our own OverScroller into HeaderBehavior's scroller field, so flings run by the
     * parent can be aborted here. Any failure is ignored. Only the (Context, AttributeSet)
     * constructor calls this.
     */
    private void initScroller(Context context) {
        // This guard keeps a repeated call from replacing the scroller already installed.
        if (this.scroller != null) return;
        this.scroller = new OverScroller(context);
        try {
            Field field = Class.forName("com.google.android.material.appbar.HeaderBehavior").getDeclaredField("scroller");
            field.setAccessible(true);
            field.set(this, this.scroller);
        } catch (Exception e) {

        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // computeScrollOffset returns true only while an animation is running, so abort is
            // called only then.
            if (this.scroller.computeScrollOffset()) {
                this.scroller.abortAnimation();
            }
            int topOffset = this.getTopAndBottomOffset();
            // An offset of 0 is the fully expanded position, and there the non-touch nested scroll
            // from the target is stopped.
            if (topOffset == 0) {
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
