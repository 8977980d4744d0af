/*
 * Shows a dialog with the progress_dialog layout, centered on screen, whose window does not take
 * input focus, so the window behind keeps focus and the soft keyboard is left in whatever state it
 * had. Both constructors run the same window setup once the theme is applied.
 */
package com.ns.module.common.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ns.module.common.ResourceIds;

public class SimpleProgressDialogNotFocusable extends Dialog {
    public SimpleProgressDialogNotFocusable(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupWindow();
    }

    public SimpleProgressDialogNotFocusable(@NonNull Context context) {
        super(context, ResourceIds.TransitionAnim.ProgressDialogStyle);
        setupWindow();

    }

    private void setupWindow(){
        setContentView(ResourceIds.Layout2.progress_dialog);

        // getWindow() can be null, in which case only the content view is set.
        if(getWindow() != null){
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
