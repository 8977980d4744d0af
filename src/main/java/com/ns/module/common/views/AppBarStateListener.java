package com.ns.module.common.views;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 用于创建一个监听 {@link AppBarLayout} 状态变化的监听器。
 * <p>
 * 该监听器可以方便地判断 AppBarLayout 是完全展开、完全折叠，还是处于中间状态。
 * 使用方法：
 * <pre>
 * {@code
 * appbarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
 *     @Override
     *     public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
     *         if (state == AppBarState.EXPANDED) {
     *             // AppBar 完全展开时的操作
     *         } else if (state == AppBarState.COLLAPSED) {
     *             // AppBar 完全折叠时的操作
     *         } else {
     *             // AppBar 处于中间状态时的操作
     *         }
     *     }
 * });
 * }
 * </pre>
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * AppBarLayout 的状态枚举
     */
    public enum AppBarState {
        /**
         * 完全展开
         */
        EXPANDED,
        /**
         * 完全折叠
         */
        COLLAPSED,
        /**
         * 中间状态 (正在滑动)
         */
        IDLE
    }

    /**
     * Starts as IDLE, so the first callback reports EXPANDED or COLLAPSED, but a first offset in
     * between reports nothing.
     */
    private AppBarState currentState = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offsets run from 0 down to minus the total scroll range. onStateChanged fires only when
        // the state changes, not for every offset.
        if (verticalOffset == 0) {
            if (currentState != AppBarState.EXPANDED) {
                onStateChanged(appBarLayout, AppBarState.EXPANDED);
            }
            currentState = AppBarState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarState.COLLAPSED);
            }
            currentState = AppBarState.COLLAPSED;
        } else {
            if (currentState != AppBarState.IDLE) {
                onStateChanged(appBarLayout, AppBarState.IDLE);
            }
            currentState = AppBarState.IDLE;
        }
    }

    /**
     * 当 AppBarLayout 的状态发生变化时调用
     *
     * @param appBarLayout 被监听的 AppBarLayout
     * @param state        当前的 AppBarState 状态
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
}
