/*
 * Slides a floating button horizontally between two docking positions in response to scroll state:
 * the expanded originX and the collapsed collapseX near the right screen edge. Both positions come
 * from the screen width. They are computed on global layout passes until originX comes out
 * nonzero, and again whenever the observed screen info changes. Scroll events drive two lazily
 * created ValueAnimators that cancel each other, and a stop event schedules a return to originX
 * one second later on the main thread. release detaches both listeners, drops pending callbacks
 * and animators, and parks the button at originX.
 */
package com.bralalix.newstudios.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.ns.module.common.base.ActivityScreenSizeHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;

import app.events.ScrollStateData;

/**
 * 上传按钮动画帮助类
 */
public class UploadButtonHelper {
    private static final String TAG = "upload_btn";

    private final View target;

    private final Context context;

    // "展开"状态时停靠的X轴位置
    private float originX = 0;

    // "收起"状态时停靠的X轴位置
    private float collapseX = 0;

    /**
     * Each animator is created on first use and then reused; every start resets its range from the
     * button's current X.
     */
    private ValueAnimator originAnimator;
    private ValueAnimator collapseAnimator;

    /**
     * Set once by release; after that, scroll events, layout passes and screen size changes are
     * ignored.
     */
    private boolean released;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and drop a pending restore.
     */
    private final Runnable delayedRestoreRunnable = this::animateToOrigin;

    /**
     * 构造方法
     *
     * @param target 浮动按钮
     */
    public UploadButtonHelper(@NonNull View target) {
        context = target.getContext();
        this.target = target;
        // Both listeners are registered here and removed in release; the layout listener also
        // removes itself once a nonzero originX is found.
        target.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        ActivityScreenSizeHelper.getScreenInfo().observeForever(screenSizeObserver);
    }

    // 获取"收起"，"展开"状态对应的停靠位置
    private void fetchTargetX() {
        int margin = context != null ? DensityUtil2.dp2px(context, 12) : 0;
        // Example: with a 1080px screen, a 36px margin and 192px for the dp offset, originX = 1080
        // - 36 - 192 = 852 and collapseX = 1080 - 36 = 1044. When collapsed, the button's left
        // edge sits one margin from the right side of the screen.
        originX = DensityUtil2.getScreenWidth(context) - margin - DensityUtil2.dp2px(context, 16 + 23 + 25);
        collapseX = DensityUtil2.getScreenWidth(context) - margin;
        Logger2.debug(TAG, "fetchTargetX refresh: originX=" + originX + ", collapseX=" + collapseX);
    }

    // 收起动画
    private void animateToCollapse() {
        // The opposite animation is cancelled so only one animator drives setX at a time, while a
        // collapse already running keeps going toward its target.
        if (originAnimator != null && originAnimator.isRunning()) {
            originAnimator.cancel();
        }
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            return;
        }
        // Within one pixel counts as already docked, so the button snaps to the position instead
        // of starting an animation.
        if (Math.abs(target.getX() - collapseX) < 1F) {
            target.setX(collapseX);
            return;
        }
        if (collapseAnimator == null) {
            collapseAnimator = new ValueAnimator();
            collapseAnimator.setDuration(300);
            collapseAnimator.setInterpolator(new AccelerateInterpolator());
            collapseAnimator.addUpdateListener(animation -> {
                float x = (float) animation.getAnimatedValue();
                target.setX(x);
            });
        }
        // Starting from the current X means a collapse that interrupts a restore continues from
        // wherever the button stopped.
        collapseAnimator.setFloatValues(target.getX(), collapseX);
        collapseAnimator.start();
    }

    // 刷新目标X值，获取到即停止
    private void refreshTargetX() {
        if (released) {
            return;
        }
        fetchTargetX();
        // Any nonzero originX ends the probing and detaches the layout listener; a zero result
        // leaves the listener attached, so it retries on the next layout pass.
        if (originX != 0) {
            removeLayoutListener();
        } else {
            Logger2.debug(TAG, "一次不够，再次探测");
        }
    }

    // 重新获取"收起"，"展开"状态要停靠的位置
    private void onScreenSizeChanged(Boolean aBoolean) {
        if (released) {
            return;
        }
        Logger2.debug(TAG, "ActivityScreenSizeHelper.getScreenInfo 有变化，强制获取 X");
        // The positions are reset and then recomputed at once. The layout listener is not
        // re-added, so after the first result this observer alone keeps them current.
        originX = 0;
        fetchTargetX();
    }

    // 移除监听器
    private void removeLayoutListener() {
        ViewTreeObserver viewTreeObserver = target.getViewTreeObserver();
        // removeOnGlobalLayoutListener is only called on a live observer, because calling it on a
        // dead ViewTreeObserver throws.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    // "轻轻"滑动时原始位置动画
    private void animateToOrigin() {
        // Same pattern as the collapse: cancel the other animation, keep a restore that is already
        // running, and snap if within one pixel. This move is slower (500 ms) and decelerates
        // instead of accelerating.
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            collapseAnimator.cancel();
        }
        if (originAnimator != null && originAnimator.isRunning()) {
            return;
        }
        if (Math.abs(target.getX() - originX) < 1F) {
            target.setX(originX);
            Logger2.debug(TAG, "Math.abs(target.getX() - mUploadViewOriginX) < 1f -> mUploadViewOriginX: " + originX);
            return;
        }
        if (originAnimator == null) {
            originAnimator = new ValueAnimator();
            originAnimator.setDuration(500);
            originAnimator.setInterpolator(new DecelerateInterpolator());
            originAnimator.addUpdateListener(animation -> {
                float x = (float) animation.getAnimatedValue();
                target.setX(x);
            });
        }
        Logger2.debug(TAG, "setFloatValues -> target.getX(): " + target.getX() + ", mUploadViewOriginX: " + originX);
        originAnimator.setFloatValues(target.getX(), originX);
        originAnimator.start();
    }

    /**
     * 更新滑动状态
     *
     * @param event 滑动状态事件
     */
    public void onScrollStateChanged(@NonNull ScrollStateData event) {
        if (released) {
            return;
        }
        // Every new state cancels any pending delayed restore, so only the last stop event starts
        // the one-second timer.
        handler.removeCallbacks(delayedRestoreRunnable);
        int scrollStateValue = event.getScrollStateValue();
        // Example: state 2 followed by state 0 collapses the button, then brings it back to
        // originX one second later, unless another event arrives first.
        if (scrollStateValue == 0) { // 停止滚动
            handler.postDelayed(delayedRestoreRunnable, 1000L);
            return;
        }
        if (scrollStateValue == 1) {
            // 开始滚动，到原始位置
            animateToOrigin();
            return;
        }
        // Values other than 0, 1 and 2 only clear the pending restore.
        if (scrollStateValue == 2) {
            // 到收起状态
            animateToCollapse();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        ActivityScreenSizeHelper.getScreenInfo().removeObserver(screenSizeObserver);

        removeLayoutListener();
        // Drops the delayed restore so it cannot move the button after release.
        handler.removeCallbacksAndMessages(null);
        // The button is parked at the expanded position before the animators are cancelled and
        // discarded.
        target.setX(originX);
        if (originAnimator != null) {
            originAnimator.cancel();
            originAnimator.removeAllUpdateListeners();
            originAnimator = null;
        }
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
            collapseAnimator.removeAllUpdateListeners();
            collapseAnimator = null;
        }
    }

    /**
     * The method references are held in fields so that add and remove receive the same listener
     * instance; field initializers run before the constructor body registers them.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            this::refreshTargetX;
    private final Observer<Boolean> screenSizeObserver =
            this::onScreenSizeChanged;
}
