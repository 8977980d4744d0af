/*
 * Serves as a pull-to-refresh header for SmartRefreshLayout: a centered 18dp spinner inside a
 * layout at least 42dp tall. The refresh layout calls onStartAnimator to start the spinner. It
 * calls onFinish when the refresh ends, and onFinish schedules a stop 250 ms later on the main
 * thread. The stopQueued flag and the main-thread Handler tie those two calls together, so that
 * detaching the view cancels a pending stop and runs it at once. The other callbacks are left
 * empty.
 */
package com.ns.module.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.dorrono.libs.basiclib.DensityUtil2;

public class NSRecyclerViewHeader extends LinearLayout implements RefreshHeader {
    /**
     * Shared by the ImageView and the start and stop calls. It is created once in the constructor
     * and never replaced.
     */
    private final ProgressDrawable loadingDrawable;
    private final ImageView imageView;
    /**
     * Bound to the main looper, so the delayed stop runs on the UI thread whichever thread calls
     * onFinish.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a delayed stop is posted but has not yet been run by onDetachedFromWindow; a new
     * refresh start clears it.
     */
    private boolean stopQueued;
    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style: the header moves with the content instead of staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any delayed stop so it cannot run after detach; if one was queued, the stop is
        // done right away instead.
        handler.removeCallbacksAndMessages(null);
        if (stopQueued) {
            stopQueued = false;
            loadingDrawable.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Cancels a stop left from an earlier onFinish, so only one delayed stop is pending at a
        // time.
        handler.removeCallbacksAndMessages(null);
        stopQueued = true;
        // The 250 ms delay matches the returned value, so the spinner keeps turning for exactly
        // the time the layout is told the finish takes.
        handler.postDelayed(loadingDrawable::stop, 250);
        // SmartRefreshLayout treats this value as the milliseconds to wait before closing the
        // header.
        return 250;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        // Clears the flag so that a stop still posted from a finish counted before is no longer
        // seen as queued. The stop is not cancelled here, though, so it can still run after this
        // start.
        stopQueued = false;
        loadingDrawable.start();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    public NSRecyclerViewHeader(@NonNull Context context) {
        this(context, null);
    }

    public NSRecyclerViewHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NSRecyclerViewHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public NSRecyclerViewHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument super constructor exists only from API 21 onward, so every constructor
        // chain here needs at least that level.
        super(context, attrs, defStyleAttr, defStyleRes);
        setGravity(Gravity.CENTER);
        loadingDrawable = new ProgressDrawable();
        loadingDrawable.setColor(0xffa1a1a1);

        imageView = new ImageView(context);
        imageView.setImageDrawable(loadingDrawable);
        // dp2px turns density-independent pixels into real pixels; at a density of 3, 18dp gives
        // 54px.
        int iconSize = DensityUtil2.dp2px(context, 18f);
        addView(
                imageView,
                new LayoutParams(iconSize, iconSize)
        );
        // Gives the header a fixed floor of 42dp, so the spinner has room even when nothing else
        // sets its height.
        setMinimumHeight(DensityUtil2.dp2px(context, 42f));
    }
}
