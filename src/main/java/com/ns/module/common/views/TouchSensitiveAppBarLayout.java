/*
 * An AppBarLayout that tells a listener when a finger goes down on it and when that touch ends.
 * When attached inside a CoordinatorLayout it installs its own Behavior. That Behavior sees the
 * app bar's touches in both the intercept and touch callbacks, reports down as true and up or
 * cancel as false, then leaves the event to the standard AppBarLayout behavior. Outside a
 * CoordinatorLayout nothing installs the Behavior, so the listener gets no calls.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class TouchSensitiveAppBarLayout extends AppBarLayout {

    public TouchSensitiveAppBarLayout(@NonNull Context context) {
        super(context);
    }

    public TouchSensitiveAppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        }

    public TouchSensitiveAppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 在视图附加到窗口时，自动设置Behavior
        if (getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) getLayoutParams();
            // 确保Behavior只被添加一次
            if (!(params.getBehavior() instanceof Behavior)) {
                // Any Behavior that is not this subclass, such as a default AppBarLayout one, is
                // replaced; an existing instance of this Behavior is kept, so attaching again does
                // not swap it out.
                params.setBehavior(new Behavior());
            }
        }
    }

    /**
     * The nested Behavior reads this private field directly, which the language allows for a
     * nested class.
     */
    private AppBarTouchListener touchListener;

    public void setAppBarTouchListener(AppBarTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Listener to report user touch interactions on the AppBarLayout.
     */
    public interface AppBarTouchListener {
        void onAppbarTouchDown(boolean isDown);
    }

    /**
     * Inner class to listen to touch events.
     */
    public static class Behavior extends AppBarLayout.Behavior {
        public Behavior() {
            super();
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private void dispatchTouchToListener(AppBarLayout child, MotionEvent ev) {
            // Events for any other AppBarLayout pass through with no report.
            if (child instanceof TouchSensitiveAppBarLayout) {
                TouchSensitiveAppBarLayout headerLayout = (TouchSensitiveAppBarLayout) child;
                if (headerLayout.touchListener != null) {
                    // Both the intercept and touch callbacks forward here, so the listener may get
                    // the same true or false more than once per gesture; move events are ignored.
                    switch (ev.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            headerLayout.touchListener.onAppbarTouchDown(true);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            headerLayout.touchListener.onAppbarTouchDown(false);
                            break;
                    }
                }
            }
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
            dispatchTouchToListener(child, ev);
            // The listener is told before the standard behavior decides, and its return value is
            // passed through unchanged.
            return super.onInterceptTouchEvent(parent, child, ev);
        }

        @Override
        public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
            dispatchTouchToListener(child, ev);
            return super.onTouchEvent(parent, child, ev);
        }
    }
}
