package com.bralalix.newstudios;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * What a user of a 360 by 740 dp phone meets on a screen: each shown control or text whose code uses it must have a
 * size, lie in the window (or in a list or pager that scrolls it in) and take a touch at its centre.
 */
public final class ScreenCheck {
    private ScreenCheck() {
    }

    /** The faults of the shown controls and texts under root, one line each. */
    public static List<String> faults(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> faults = new ArrayList<>();
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        for (View view : views) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add("0 px: " + describe(view));
                continue;
            }
            Rect shown = new Rect();
            boolean visible = view.getGlobalVisibleRect(shown) && shown.intersect(window);
            View scroller = scroller(view, root);
            if (scroller != null) {
                if (!visible) continue;
            } else if (!visible || 2L * shown.width() * shown.height() < (long) view.getWidth() * view.getHeight()) {
                faults.add("off the screen or cut: " + describe(view) + " shown " + shown.toShortString());
                continue;
            }
            if (!isControl(view)) continue;
            int[] at = new int[2];
            root.getLocationInWindow(at);
            View target = touchTarget(root, shown.centerX() - at[0], shown.centerY() - at[1]);
            // A list's row under a view that floats over the list (a floating button) is reached by scrolling it.
            if (target != view && !isAncestor(view, target) && (scroller == null || isAncestor(scroller, target))) {
                faults.add("not reached by a touch: " + describe(view) + " covered by " + describe(target));
            }
        }
        return faults;
    }

    /** A view as a reader finds it: class, id name, text and place in the window. */
    public static String describe(View view) {
        if (view == null) return "nothing";
        StringBuilder text = new StringBuilder(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                text.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                text.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" \"").append(((TextView) view).getText()).append('"');
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return text.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(view.getWidth()).append('x')
                .append(view.getHeight()).append(']').toString();
    }

    /** The shown views under root that a user reads or touches. */
    private static void collect(View view, List<View> views) {
        if (!view.isShown() || isFrameworkPart(view)) return;
        if (isControl(view) || (view instanceof TextView && ((TextView) view).getText().length() > 0)
                || (view instanceof ImageView && ((ImageView) view).getDrawable() != null)) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), views);
        }
    }

    /** The pull-to-refresh spinner waiting above its list, and a bottom sheet's dimmed outside, which the sheet covers. */
    private static boolean isFrameworkPart(View view) {
        return view.getParent() instanceof SwipeRefreshLayout && view instanceof ImageView
                || view.getId() == com.google.android.material.R.id.touch_outside;
    }

    private static boolean isControl(View view) {
        return view.isClickable() && view.isEnabled() && (view.hasOnClickListeners() || view instanceof EditText);
    }

    /** The innermost list, pager or scroll view that holds view, or null. */
    private static View scroller(View view, View root) {
        for (Object parent = view.getParent(); parent instanceof View && parent != root; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof RecyclerView || parent instanceof AbsListView || parent instanceof ViewPager
                    || parent instanceof ViewPager2) {
                return (View) parent;
            }
        }
        return null;
    }

    private static boolean isAncestor(View ancestor, View view) {
        for (Object parent = view == null ? null : view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) return true;
        }
        return false;
    }

    /** The view a touch at (x, y) of group's own coordinates reaches: the topmost clickable one, as Android hands it on. */
    private static View touchTarget(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE && child.getAnimation() == null) continue;
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) continue;
                View target = touchTarget(child, cx, cy);
                if (target != null) return target;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }
}
