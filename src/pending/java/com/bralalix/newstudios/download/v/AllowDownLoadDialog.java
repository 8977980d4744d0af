/*
 * Shows a download-permission dialog with three buttons, and a builder that supplies an optional
 * dismiss callback. onCreateView inflates the binding, onViewCreated sets the rounded background
 * and wires the buttons, and onStart sizes the window once a Context exists. The allowedAlways
 * button sets DownloadGuard's always flag, the allowedThisTime button sets its this-time flag, and
 * cancel sets neither. All three then dismiss, which runs the base onDismiss and then the
 * listener.
 */
package com.bralalix.newstudios.download.v;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.c.a.a.a_2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.DialogDownloadAllowViewBinding;
import com.bralalix.newstudios.download.DownloadGuard;
import com.bralalix.newstudios.views.BaseDialogFragment;

public class AllowDownLoadDialog extends BaseDialogFragment {


    /**
     * Assigned in onCreateView and read in onViewCreated, so the button wiring depends on
     * onCreateView having run first.
     */
    private DialogDownloadAllowViewBinding binding;

    private OnDialogDismissListener dismissListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogDownloadAllowViewBinding.inflate(LayoutInflater.from(getContext()),container,false);
        return binding.getRoot();
    }

    @SensorsDataInstrumented
    private void onAllowClick(View v) {
        // The flag is set before dismissing, so the dismiss listener already sees the updated
        // DownloadGuard state.
        DownloadGuard.setAllowedAlways(true);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAllowAlwaysClick(View v) {
        // Despite the method name, this handler sets the this-time flag and leaves the always flag
        // untouched.
        DownloadGuard.setAllowedThisTime(true);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional, so a dialog built without one, or created with new directly,
        // only runs the base dismiss.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        // onStart can run while the fragment has no Context; in that case the dialog keeps its
        // current size.
        if (context == null) {
            return;
        }
        setDialogSize(a_2.a(context, 327.0F), a_2.a(context, 217.0F));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRoundedBackground(view, R.drawable.dialog_download_allow_bg);
        binding.allowedAlways.setOnClickListener(this::onAllowClick);
        binding.allowedThisTime.setOnClickListener(this::onAllowAlwaysClick);
        binding.allowedCancel.setOnClickListener(this::onCancelClick);
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    public static class Builder {

        private OnDialogDismissListener dismissListener;


        public AllowDownLoadDialog build() {
            AllowDownLoadDialog dialog = new AllowDownLoadDialog();
            // The dialog's field is private, so the builder is the only way the listener reaches a
            // new instance.
            dialog.dismissListener = dismissListener;
            return dialog;
        }

        public Builder setOnDismissListener(OnDialogDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }
    }
}
