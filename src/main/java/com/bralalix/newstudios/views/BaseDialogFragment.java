/*
 * Serves as the base for dialog fragments, adding a reusable loading dialog, ButterKnife view
 * binding and window helpers. Views are bound in onViewCreated and unbound in onDestroyView, which
 * also dismisses the loading dialog. The window helpers change the dialog only when getDialog
 * returns one. onStart makes the platform title divider transparent before the dialog shows. The
 * lifecycle overrides call super, then report resume, hide and visibility changes to the Sensors
 * Data tracker.
 */
package com.bralalix.newstudios.views;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseDialogFragment extends DialogFragment {
    private LoadingDialog loadingDialog;

    private Unbinder unbinder;

    public void dismissLoadingDialog() {
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    protected void setDialogCanceledOnTouchOutside(boolean cancel) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * The window's current attributes are copied first, so only width, height and gravity change.
     * ColorDrawable(0) is fully transparent and removes the default window background, so the
     * content view's own background, such as rounded corners, shows.
     */
    protected void setDialogLayoutParams(int width, int height, int gravity) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            lp.copyFrom(window.getAttributes());
            lp.width = width;
            lp.height = height;
            lp.gravity = gravity;
            window.setAttributes(lp);
        }
    }

    protected void setDialogSize(int width, int height) {
        setDialogLayoutParams(width, height, Gravity.CENTER);
    }

    protected void setWindowAnimation(int animation) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(animation);
            }
        }
    }

    /**
     * From Lollipop on, clipping to the background's outline cuts the content to its shape.
     * Earlier versions draw the background without clipping the content.
     */
    protected void setRoundedBackground(View view, int resourceId) {
        view.setBackgroundResource(resourceId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setClipToOutline(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding expects onViewCreated to have bound the views. Dismissing here keeps the
        // loading dialog from staying on screen after this view is gone.
        unbindViews();
        dismissLoadingDialog();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        // 让分割线透明
        if (dialog != null) {
            // getIdentifier returns 0 when the platform has no such id, and the null check covers
            // a dialog without the divider. This runs before super.onStart, which shows the
            // dialog.
            int dividerId = dialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        super.onStart();
    }

    @Override
    @CallSuper
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * The loading dialog is created on the first call and reused after that. This returns null
     * only when no dialog exists yet and the fragment has no context.
     */
    public LoadingDialog showLoadingDialog() {
        if (loadingDialog == null) {
            if (getContext() == null) {
                return null;
            }
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
        return loadingDialog;
    }

    protected void showToast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }

    protected void unbindViews() {
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
