/*
 * Applies a delayed-show, minimum-visible-time rule to a ProgressBar, switching visibility between
 * VISIBLE and GONE. show posts showRunnable after showDelay. hide cancels that, or, if the bar
 * became visible less than 200 ms ago, posts hideRunnable for the remainder. Runnables go through
 * the view's own post queue. show never makes the bar visible at once, so its starting visibility
 * comes from how it was inflated or set.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class NSLoadingProgressBar extends ProgressBar {
    private static final int MIN_SHOW_TIME = 200;
    public static final int MIN_DELAY = 1200;

    long showStartTime = -1;
    long showDelay = MIN_DELAY;
    boolean dismissing = false;
    boolean showPending = false;
    boolean dismissRequested = false;

    public NSLoadingProgressBar(Context context) {
        super(context);
    }

    public NSLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NSLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NSLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void removePendingCallbacks() {
        removeCallbacks(hideRunnable);
        removeCallbacks(showRunnable);
    }

    public synchronized void hide() {
        dismissRequested = true;

        removeCallbacks(showRunnable);
        showPending = false;

        if (System.currentTimeMillis() - showStartTime < MIN_SHOW_TIME && showStartTime != -1) {
            if (!dismissing) {
                dismissing = true;
                // Example: visible since 5000 and hidden at 5080 posts the hide 120 ms later; a
                // hide with no visible show (showStartTime -1) goes straight to GONE.
                postDelayed(hideRunnable, MIN_SHOW_TIME - (System.currentTimeMillis() - showStartTime));
            }
        } else {
            setVisibility(GONE);
        }
    }

    public void setDelayTime(long mills) {
        this.showDelay = mills;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removePendingCallbacks();
        // A hide already asked for is finished now, so the bar is not left visible.
        if (dismissing) hideRunnable.run();
    }

    public synchronized void show() {
        showStartTime = -1;
        dismissRequested = false;

        removeCallbacks(hideRunnable);
        dismissing = false;

        if (!showPending) {
            // A second show while one is pending keeps the original timer, so repeated calls do
            // not push the bar's appearance further back.
            postDelayed(showRunnable, showDelay);
            showPending = true;
        }
    }

    private final Runnable hideRunnable = () -> {
        dismissing = false;
        showStartTime = -1;
        setVisibility(GONE);
    };

    private final Runnable showRunnable = () -> {
        showPending = false;
        if (!dismissRequested) {
            showStartTime = System.currentTimeMillis();
            setVisibility(View.VISIBLE);
        }
    };
}
