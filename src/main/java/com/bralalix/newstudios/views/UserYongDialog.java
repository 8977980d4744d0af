/*
 * Shows a bottom sheet that cannot be cancelled by back press or an outside tap and offers two
 * buttons. One opens the settings screen and the other closes the sheet. On every start the sheet
 * is sized to full screen width with wrapped height, pinned to the bottom, and given the bottom
 * transition animation.
 */
package com.bralalix.newstudios.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import aspect.ClickAspect;

import com.ns.module.common.views.dialog.NSBottomDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;

public class UserYongDialog extends NSBottomDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_user_yong, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on each start, so the width follows the current screen width.
        setDialogAttr(
                DensityUtil2.getScreenWidth(getContext()),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        );
        setTransitionAnim(R.style.DialogFragmentBottom);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        View setting = view.findViewById(R.id.setting);
        setting.setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            // With no hosting activity the tap is still tracked, but settings are not opened and
            // the sheet stays open.
            if (getActivity() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Settings open before dismiss, while the activity reference is still valid.
            AppRouter.openSettings(getActivity());
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View ok = view.findViewById(R.id.user_privacy_ok);
        ok.setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}
