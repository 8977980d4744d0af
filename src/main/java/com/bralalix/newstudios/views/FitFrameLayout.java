/*
 * Takes the window insets passed to this layout and reports the top inset to a listener. It then
 * sets the top, left and right insets to zero before FrameLayout applies them. Only the bottom
 * inset is left for the base fitting, and the changes are made to the caller's Rect itself.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

public class FitFrameLayout extends FrameLayout {
    private OnNotifyStatusBarHeight statusBarHeightListener;

    public FitFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The listener gets the top inset before it is set to zero. With no listener the value is
        // not passed anywhere.
        if (statusBarHeightListener != null) statusBarHeightListener.onNotifyStatusBarHeight(insets.top);
        // 将状态栏的高度置为0，交给子view去处理
        insets.top = 0;
        // Left and right are also set to zero, so super.fitSystemWindows sees only the bottom
        // inset.
        insets.left = 0;
        insets.right = 0;
        return super.fitSystemWindows(insets);
    }

    public void setOnNotifyStatusBarHeight(OnNotifyStatusBarHeight listener) {
        statusBarHeightListener = listener;
    }

    public interface OnNotifyStatusBarHeight {
        void onNotifyStatusBarHeight(int statusBarHeight);
    }
}
