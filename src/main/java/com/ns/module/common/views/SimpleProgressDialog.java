/*
 * Dialog that shows the progress_dialog layout centred in its window, using ProgressDialogStyle
 * unless the caller passes a theme.
 */
package com.ns.module.common.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.ns.module.common.ResourceIds;

public class SimpleProgressDialog extends Dialog {

    public SimpleProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupDialog();
    }

    public SimpleProgressDialog(@NonNull Context context) {
        super(context, ResourceIds.TransitionAnim.ProgressDialogStyle);
        setupDialog();
    }

    private void setupDialog() {
        setContentView(ResourceIds.Layout2.progress_dialog);
        // getWindow may return null, in which case centring is skipped rather than throwing.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
    }

}
