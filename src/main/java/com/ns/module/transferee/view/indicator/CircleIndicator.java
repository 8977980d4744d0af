package com.ns.module.transferee.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page, with the current page's dot opaque and the others faint. It
 * follows the pager it is given.
 */
public class CircleIndicator extends LinearLayout {

    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_MARGIN_DP = 3;
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = 0x66FFFFFF;

    @Nullable
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one dot per page of {@code pager} and follows it from now on (and stops following the
     * one before). An empty pager shows no dots.
     */
    public void setViewPager(@Nullable ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int size = dp(DOT_SIZE_DP);
        int margin = dp(DOT_MARGIN_DP);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setLayoutParams(params);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            addView(dot);
        }
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener);
            updateSelection(pager.getCurrentItem());
        }
    }

    private void updateSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) getChildAt(i).getBackground();
            shape.setColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
