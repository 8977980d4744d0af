/*
 * Shows a real-name verification prompt that cannot be cancelled by back press or an outside tap.
 * Its text comes from app config. Cancel only closes the dialog, while OK opens the verification
 * page and then closes it. The width is recomputed on each start.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import aspect.ClickAspect;
import navigation.RealNameNavigator;

import com.ns.module.common.AppConfigManager;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.views.ResultRoundDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class UserRealNameNotificationDialog extends ResultRoundDialogFragment {
    private void updateDialogSize() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // For example, at 1080px wide and density 3 the width is 1080−96=984, and the height wraps
        // the content.
        int width = DensityUtil2.getScreenWidth(context) - DensityUtil2.dp2px(context, 32.f);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setDialogSize(width, height);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_user_realname, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        updateDialogSize();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewBackground(view, R.drawable.dialog_real_name_corner_bg);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView label = view.findViewById(R.id.user_privacy_content);
        label.setText(AppConfigManager.getRealnamePromoteDetail());

        View cancelButton = view.findViewById(R.id.user_privacy_cancel);
        cancelButton.setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View okButton = view.findViewById(R.id.user_privacy_ok);
        okButton.setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            // The page is opened before dismiss, while getActivity() still returns the hosting
            // activity.
            RealNameNavigator.openPage(getActivity(), ApiConfig.USER_VERIFY_REAL_NAME);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
