/*
 * Base class for account screens that run a countdown. On create it builds a TimerHelper and
 * restores the timer under the "account" key; it saves the timer with the instance state and stops
 * it on destroy. Subclasses receive each tick through onTimeChange. It also turns an OK
 * region-picker result into an onPrefixSelected call, and shows the keyboard on a chosen view once
 * the window regains focus.
 */
package com.bralalix.newstudios.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bralalix.newstudios.activity.ProgressBaseActivity;

public abstract class BaseAccountActivity extends ProgressBaseActivity
        implements TimerHelper.OnTimeChangeListener {

    /**
     * Subclasses set this flag together with pendingFocusView. The next window-focus gain shows
     * the keyboard and clears the flag.
     */
    protected boolean pendingShowInput = false;

    protected View pendingFocusView = null;

    protected TimerHelper timerHelper;

    private void showDelayedInputMethod() {
        ui.showInputMethod(pendingFocusView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // result of the region (country code) picker
            case 203:
                // Only an OK result is read. A non-OK result for this request code is consumed
                // here and not passed to the superclass.
                if (resultCode == RESULT_OK) {
                    String text = data.getStringExtra("prefix_text");
                    String code = data.getStringExtra("prefix_code");
                    onPrefixSelected(text, code);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timerHelper = new TimerHelper();
        timerHelper.restoreTimer(this, "account", this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHelper != null) {
            timerHelper.stopTimer(true);
        }
    }

    /**
     * Empty hook. Subclasses override it to receive the chosen region label and code.
     */
    public void onPrefixSelected(String prefix, String code) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (timerHelper != null) {
            timerHelper.saveState(outState);
        }
    }

    @Override
    public abstract void onTimeChange(long remainedSeconds);

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && pendingShowInput) {
            // Posting to the view's queue runs the keyboard request after the focus change is
            // handled. pendingFocusView must be non-null whenever pendingShowInput is true.
            pendingFocusView.post(() -> showDelayedInputMethod());
            pendingShowInput = false;
        }
    }
}
