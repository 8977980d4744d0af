/*
 * Cancels any running header fling when a finger touches down on the app bar, or when a nested
 * scroll is accepted. Two private fields, a scroller and a pending fling runnable, are looked up
 * once, when the class loads, by reflection starting at the Material AppBarLayout.Behavior. If
 * either field cannot be found, the stopping step does nothing and the inherited behavior runs
 * unchanged.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class DiscoveryAppBarBehavior extends TouchSensitiveAppBarLayout.Behavior {

    private static final String TAG = "DiscoveryAppBar";
    // Private fields of the Material header behavior, reached by reflection
    private static final Field SCROLLER = findFieldInHierarchy("scroller");
    private static final Field FLING_RUNNABLE = findFieldInHierarchy("flingRunnable");

    public DiscoveryAppBarBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    private static Field findFieldInHierarchy(String name) {
        Class<?> type = AppBarLayout.Behavior.class;
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                type = type.getSuperclass();
            }
        }
        Log.w(TAG, "Material header field unavailable: " + name);
        return null;
    }

    /**
     * Removes the pending fling runnable from the header's message queue and clears the field,
     * then aborts the scroller if it is still animating. Access failures are logged, not thrown.
     */
    private void stopHeaderFling(@NonNull AppBarLayout header) {
        if (SCROLLER == null || FLING_RUNNABLE == null) return;
        try {
            Runnable pendingFling = (Runnable) FLING_RUNNABLE.get(this);
            if (pendingFling != null) {
                header.removeCallbacks(pendingFling);
                FLING_RUNNABLE.set(this, null);
            }
            OverScroller scroller = (OverScroller) SCROLLER.get(this);
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
        } catch (IllegalAccessException e) {
            Log.w(TAG, "Unable to stop header fling", e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
            @NonNull MotionEvent event) {
        // The inherited intercept runs first, and its result is returned as is. Only ACTION_DOWN
        // stops the fling.
        boolean handled = super.onInterceptTouchEvent(parent, child, event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopHeaderFling(child);
        }
        return handled;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
            @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        boolean accepted = super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
        // The fling is stopped only when the inherited behavior accepts the nested scroll.
        if (accepted) {
            stopHeaderFling(child);
        }
        return accepted;
    }
}
