/*
 * Shows a fixed-size dialog offering three choices for downloading: allow always, allow this time,
 * or cancel. The first two record the choice through the static `MeteredDownloadPolicy` setters
 * before dismissing, and cancel only dismisses. Callers create it through
 * `AllowDownLoadDialogBuilder`, which is the only way to attach the dismiss listener. That
 * listener runs after every dismissal, whichever button caused it.
 */
package com.bralalix.newstudios.transport.download.v;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.databinding.DialogDownloadAllowViewBinding;
import com.ns.module.common.views.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;

import monitor.ClickMonitor;

public class AllowDownLoadDialog extends BaseDialogFragment {
    /**
     * Set in `onCreateView`, which the fragment lifecycle runs before `onViewCreated`, so the
     * click wiring below can rely on it being non-null.
     */
    private DialogDownloadAllowViewBinding binding;
    /**
     * Stays null unless the builder supplied one, in which case dismissal notifies nobody.
     */
    private OnDialogDismissListener dismissListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogDownloadAllowViewBinding.inflate(LayoutInflater.from(getContext()),container,false);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The fragment's own dismissal runs first, then the listener, so the listener sees the
        // dialog already dismissing and cannot tell which of the three buttons was pressed.
        super.onDismiss(dialog);
        if(dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        // `getContext` returns null once the fragment is detached; sizing is then skipped rather
        // than converting dp with no context.
        if(context == null) {
            return;
        }
        // Width and height are given in dp and converted to pixels for the current screen, keeping
        // the dialog the same physical size across densities.
        setDialogSize(DensityUtil2.dpToPx(context,327),DensityUtil2.dpToPx(context,217));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewBackground(view, R.drawable.dialog_download_allow_bg);
        // Each button reports to `ClickMonitor` first, then applies its choice and dismisses, and
        // reports to the analytics helper last.
        binding.allowedAlways.setOnClickListener(v -> {
            ClickMonitor.onClick(v);
            // "Always" goes through `setAlwaysAllowed`, while the "this time" button below uses
            // `setMeteredAllowed`; cancel records neither.
            MeteredDownloadPolicy.setAlwaysAllowed(true);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.allowedThisTime.setOnClickListener(v -> {
            ClickMonitor.onClick(v);
            MeteredDownloadPolicy.setMeteredAllowed(true);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.allowedCancel.setOnClickListener(v -> {
            ClickMonitor.onClick(v);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Each `build` call creates a new dialog, and all of them share whatever listener was set at
     * that moment.
     */
    public static class AllowDownLoadDialogBuilder {
        private OnDialogDismissListener dismissListener;


        public AllowDownLoadDialog build() {
            AllowDownLoadDialog dialog = new AllowDownLoadDialog();
            dialog.dismissListener = dismissListener;
            return dialog;
        }

        public AllowDownLoadDialogBuilder setDismissListener(OnDialogDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }
}
