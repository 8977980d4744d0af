/*
 * Delays showing a progress dialog by showDelay (1200 ms unless setDelayTime changes it) and, once
 * shown, keeps it up for at least 200 ms. show posts showRunnable and dismiss cancels it, so a
 * dismiss within the delay means the dialog never appears. A dismiss shortly after the dialog
 * appears posts hideRunnable for the rest of the 200 ms. Both runnables call the Dialog base
 * methods directly to bypass these overrides.
 */
package com.ns.module.common.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.ns.module.common.AppResources;

public class NSDelayProgressDialog extends Dialog {
    private static final int MIN_SHOW_TIME = 200;
    public static final int MIN_DELAY = 1200;


    private long showStartTime = -1;
    private long showDelay = MIN_DELAY;
    private boolean dismissing = false;
    private boolean showPending = false;
    private boolean dismissRequested = false;

    private final Handler handler = new Handler();

    public NSDelayProgressDialog(@NonNull Context context) {
        super(context, AppResources.TransitionAnim.ProgressDialogStyle);

        initView();
    }

    public NSDelayProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        initView();
    }

    private void initView() {
        setContentView(AppResources.Layout2.progress_dialog);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    private void removePendingCallbacks() {
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(showRunnable);
    }

    @Override
    public synchronized void dismiss() {
        dismissRequested = true;

        handler.removeCallbacks(showRunnable);
        showPending = false;

        // showStartTime is -1 unless showRunnable has put the dialog on screen, so this branch
        // covers only a recent real show: shown at 1000 and dismissed at 1150 posts the hide 50 ms
        // later. The dismissing flag stops a second dismiss from posting another hide.
        if (System.currentTimeMillis() - showStartTime < MIN_SHOW_TIME && showStartTime != -1) {
            if (!dismissing) {
                dismissing = true;
                handler.postDelayed(hideRunnable,
                        MIN_SHOW_TIME - (System.currentTimeMillis() - showStartTime));
            }
        } else {
            super.dismiss();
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
    }

    @Override
    public synchronized void show() {
        // Cancels any pending hide so a show right after dismiss keeps the dialog up; if a show is
        // already pending, its timer is not restarted.
        showStartTime = -1;
        dismissRequested = false;

        handler.removeCallbacks(hideRunnable);
        dismissing = false;

        if (!showPending) {
            handler.postDelayed(showRunnable, showDelay);
            showPending = true;
        }
    }

    private final Runnable hideRunnable = () -> {
        dismissing = false;
        showStartTime = -1;
        NSDelayProgressDialog.super.dismiss();
    };

    private final Runnable showRunnable = () -> {
        showPending = false;
        if (!dismissRequested) {
            showStartTime = System.currentTimeMillis();
            NSDelayProgressDialog.super.show();
        }
    };
}
