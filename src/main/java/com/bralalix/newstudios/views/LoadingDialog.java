package com.bralalix.newstudios.views;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ns.module.common.views.SimpleProgressDialog;

/**
 * The centred progress spinner screens and dialogs show while a request runs
 * (BaseDialogFragment.showLoadingDialog, ProgressBaseActivity.showLoading). It is the common
 * SimpleProgressDialog with its default ProgressDialogStyle; callers show and dismiss it.
 */
public class LoadingDialog extends SimpleProgressDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }
}
