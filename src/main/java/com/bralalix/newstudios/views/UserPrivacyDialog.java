/*
 * Runs a two-step privacy consent dialog that cannot be dismissed by back press or an outside tap.
 * The first step shows the configured privacy HTML with its button texts. Cancel switches
 * isSecondConfirm on and refreshes the text and size. A second cancel shows a toast and ends the
 * process with System.exit(0). OK from either step stores the consent state, records the time,
 * returns RESULT_OK, and initializes the SDKs that depend on consent.
 */
package com.bralalix.newstudios.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import aspect.ClickAspect;
import navigation.RealNameNavigator;

import com.ns.module.common.AppConfigManager;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.ns.module.common.views.ResultRoundDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;
import app.theme.ThemeSettings;

public class UserPrivacyDialog extends ResultRoundDialogFragment {

    TextView contentView;
    private TextView okButton;
    private TextView cancelButton;
    /**
     * Chooses between the two consent steps. It only ever changes from false to true, inside
     * onCancelClicked.
     */
    private boolean isSecondConfirm = false;

    private void updateButtonTexts() {
        String contentText;
        int okTextRes;
        int cancelTextRes;
        if (isSecondConfirm) {
            contentText = AppConfigManager.getPrivacyContentSecond();
            okTextRes = R.string.user_privacy_button_ok_second;
            cancelTextRes = R.string.user_privacy_button_cancel_second;
        } else {
            contentText = AppConfigManager.getPrivacyContent();
            okTextRes = R.string.user_privacy_button_ok;
            cancelTextRes = R.string.user_privacy_button_cancel;
        }
        // Links in the HTML open through RealNameNavigator only while the fragment is attached to
        // an activity. Taps after detachment are ignored.
        contentView.setText(SpannableContentParseUtil.fromHtmlDefault(
                getContext(),
                contentText,
                href -> {
                    if (getActivity() != null) {
                        RealNameNavigator.openLink(href);
                    }
                }
        ));
        okButton.setText(okTextRes);
        cancelButton.setText(cancelTextRes);
    }

    private void updateDialogSize() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Width is the screen width minus 80dp.
        int width = DensityUtil2.getScreenWidth(context) - DensityUtil2.dp2px(context, 80.f);
        int height;
        // height follows the width ratio, capped by the screen height minus the margin
        if (isSecondConfirm) {
            // Integer math applies the multiplication first. At 1080×2340px and density 3 the
            // width is 1080−240=840. The second step gets min(840*230/295, 2100)=654, and the
            // first step gets min(840*377/295, 2100)=1073.
            height = Math.min(width * 230 / 295, DensityUtil2.getScreenHeight(context) - DensityUtil2.dp2px(context, 80.f));
        } else {
            height = Math.min(width * 377 / 295, DensityUtil2.getScreenHeight(context) - DensityUtil2.dp2px(context, 80.f));
        }
        setDialogSize(width, height);
    }


    void onCancelClicked() {
        if (isSecondConfirm) {
            toast(R.string.user_private_dialog_cancel_tips);
            System.exit(0);
        } else {
            isSecondConfirm = true;
            updateButtonTexts();
            // Resizes after the text swap because the second step uses the shorter height ratio.
            updateDialogSize();
        }
    }

    void onOkClicked() {
        // Stores false under the user_privacy key before the result is set and the dialog closes.
        CacheManager2.getInstance().putBoolean("user_privacy", false);
        AppConfigManager.applyDelayMillis(System.currentTimeMillis());
        setResultCode(Activity.RESULT_OK);
        dismiss();
        // The consent-dependent SDKs are initialized only on this OK path, after the dialog has
        // been dismissed.
        MainApp.getInstance().initPrivacySdks();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_user_privacy, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is applied on every start and after the step switch, both times through
        // updateDialogSize.
        updateDialogSize();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setViewBackground(view, R.drawable.dialog_corner_bg);
        setCanceledOnTouchOutside(false);
        // Together with the outside-touch setting, this means the dialog closes only through its
        // own buttons.
        setCancelable(false);
        contentView = view.findViewById(R.id.user_privacy_content);
        okButton = view.findViewById(R.id.user_privacy_ok);
        cancelButton = view.findViewById(R.id.user_privacy_cancel);

        View blurView = view.findViewById(R.id.user_privacy_button_blur);
        if (ThemeSettings.isDarkTheme.getValue() == Boolean.TRUE) {
            blurView.setVisibility(View.GONE);
        } else {
            blurView.setVisibility(View.GONE);
        }
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        updateButtonTexts();


        okButton.setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onOkClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cancelButton.setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onCancelClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
