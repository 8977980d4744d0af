/*
 * Puts in its own scroller in place of the app bar behavior's internal one. During non-touch
 * (fling) nested pre-scrolls, it can then stop a running app bar scroll, and once the app bar sits
 * at offset 0 it also stops the scrolling child's non-touch scroll.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * 处理appbarlayout的回弹效果，如果想保留回弹效果，请删除
 */
public class FixBounceBehavior extends AppBarLayout.Behavior {
    /**
     * Installs no scroller, so the abort step below is skipped for an instance built this way.
     */
    public FixBounceBehavior() {
    }

    public FixBounceBehavior(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private OverScroller scroller;

    private void initScroller(Context context) {
        if (this.scroller == null) {
            this.scroller = new OverScroller(context);
            try {
                // If the lookup fails, the field is left unchanged.
                Field field = Class.forName("com.google.android.material.appbar.HeaderBehavior").getDeclaredField("scroller");
                field.setAccessible(true);
                field.set(this, this.scroller);
            } catch (Exception e) {
                // 反射失败时沿用父类自带的滚动器
            }
        }

    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // 如果是滑动则停止滑动
            if (scroller != null && scroller.computeScrollOffset()) {
                scroller.abortAnimation();
            }
            // 如果已经是展开状态则停止目标的嵌套滑动
            if (this.getTopAndBottomOffset() == 0) {
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
    }
}
