/*
 * Changes the account password after a verification step, sending the verify_phone_token extra and
 * the new password to AccountCenter.resetPassword. A shared watcher enables the title-bar action
 * only while the new and repeated fields both have text. Submitting first runs the new password
 * through ShareAndPrivacyUtil.isNotEmpty, then requires both entries to match exactly. Success
 * shows a toast, returns RESULT_OK and closes the screen. Pressing back returns RESULT_CANCELED,
 * so the caller can tell a change from an abandoned screen.
 */
package com.ns.module.account;

import clickaspect.ViewClickTracker;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.gson.JsonElement;
import com.ns.module.account.login.LoginResources;
import com.ns.module.account.login.LoginResources.StringIds;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.galterix.utils.async.resolver.DirectResolver;

/**
 * @Description: 修改密码
 */
public class ModifyPasswordActivity extends ProgressBaseActivity {
    //新密码我输入框
    EditText newPasswordEditText;
    //新密码二次输入框
    EditText repeatPasswordEditText;
    //验证码校验成功后的token
    private String verifyPhoneToken;

    /**
     * The title bar shows the modify action, disabled until both password fields are filled.
     */
    @Override
    protected void onLaunchStateChanged(int newState) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(ResourceIds.StringRes2.modify_psd);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(ResourceIds.StringRes2.modify);
        rightText.setEnabled(false);
        rightText.setTextColor(
                AppCompatResources.getColorStateList(this, LoginResources.ColorRes2.title_right_send_code));
    }

    /**
     * RESULT_CANCELED is set before super closes the screen, so backing out is never reported as
     * success.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginResources.Layout2.activity_modify_psd);
        ui.bindView(true);
        newPasswordEditText = findViewById(LoginResources.Id.new_password);
        repeatPasswordEditText = findViewById(LoginResources.Id.repeat_password);
        findViewById(LoginResources.Id.title_right_text).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            submitNewPassword();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Used only in the resetPassword call. If the extra is missing, null is passed on.
        verifyPhoneToken = getIntent().getStringExtra("verify_phone_token");
        newPasswordEditText.addTextChangedListener(passwordWatcher);
        repeatPasswordEditText.addTextChangedListener(passwordWatcher);

    }

    /**
     * Emptiness only. Format and matching wait until submitNewPassword.
     */
    private boolean hasInput() {
        return !TextUtils.isEmpty(newPasswordEditText.getText().toString())
                && !TextUtils.isEmpty(repeatPasswordEditText.getText().toString());
    }

    /**
     * Attached to both fields, so typing in either one re-evaluates the button from both.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            rightText.setEnabled(hasInput());
        }
    };

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, in the same order in which onCreate attached it.
        newPasswordEditText.removeTextChangedListener(passwordWatcher);
        repeatPasswordEditText.removeTextChangedListener(passwordWatcher);
        super.onDestroy();
    }

    public void submitNewPassword() {
        String newPassword = newPasswordEditText.getText().toString();
        String repeatPassword = repeatPasswordEditText.getText().toString();
        // If the new password fails this check, the format-error toast is shown and nothing is
        // sent. The repeated entry is only compared, not checked for format.
        if (!ShareAndPrivacyUtil.isNotEmpty(newPassword)) {
            showToast(ResourceUtils.getStringById(StringIds.psd_format_error));
            return;
        }
        // The comparison is exact: "Pass1" and "pass1" count as different and show the mismatch
        // toast.
        if (!newPassword.equals(repeatPassword)) {
            showToast(ResourceUtils.getStringById(StringIds.wrong_repeat_psd));
            return;
        }
        showNonCancelableProgress();
        AccountCenter.resetPassword(verifyPhoneToken, newPassword).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> response) {
                // If the screen is already closing when the reply arrives, no toast or result is
                // applied.
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                showToast(ResourceUtils.getStringById(StringIds.modify_success));
                setResult(Activity.RESULT_OK);
                finish();
                return null;
            }

            @Override
            public Void reject(Exception e) {
                if (isFinishing()) {
                    return null;
                }
                // The progress dialog is dismissed and the error is shown, while the screen stays
                // open for another try.
                dismissProgress2();
                showErrorToast(e);
                return null;
            }
        });
    }

}
