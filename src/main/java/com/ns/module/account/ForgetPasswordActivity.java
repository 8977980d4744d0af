/*
 * Sets a new password for a user who has passed a phone check. The verify_phone_token extra from
 * that check is sent with the new password to AccountCenter.forgetPassword. The title-bar action
 * is enabled only when the new and repeated fields both have text. Submitting also requires the
 * new password to pass ShareAndPrivacyUtil.isNotEmpty and the two entries to match exactly.
 * Success shows a toast and finishes with RESULT_OK, and backing out returns RESULT_CANCELED, so
 * the caller can tell the two apart.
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
 * 忘记密码
 */
public class ForgetPasswordActivity extends ProgressBaseActivity {
    //新密码我输入框
    EditText newPasswordEditText;
    //新密码二次输入框
    EditText repeatPasswordEditText;
    //验证码校验成功后的token
    private String verifyPhoneToken;

    /**
     * The modify action starts disabled until the watcher sees both fields filled.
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
     * The result is set before the default back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginResources.Layout2.activity_forget_pwd);
        ui.bindView(true);
        newPasswordEditText = findViewById(LoginResources.Id.new_password);
        repeatPasswordEditText = findViewById(LoginResources.Id.repeat_password);
        findViewById(LoginResources.Id.title_right_text).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            submitNewPassword();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Not checked here, so a missing extra reaches forgetPassword as null.
        verifyPhoneToken = getIntent().getStringExtra("verify_phone_token");
        newPasswordEditText.addTextChangedListener(passwordWatcher);
        repeatPasswordEditText.addTextChangedListener(passwordWatcher);
    }

    /**
     * Checks only that both fields are non-empty. The format and the match are checked on submit.
     */
    private boolean hasInput() {
        return !TextUtils.isEmpty(newPasswordEditText.getText().toString())
                && !TextUtils.isEmpty(repeatPasswordEditText.getText().toString());
    }

    /**
     * One watcher is shared by both fields, so an edit in either one re-evaluates the button from
     * both.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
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
        // Removed before super.onDestroy so the watcher is detached from both fields.
        newPasswordEditText.removeTextChangedListener(passwordWatcher);
        repeatPasswordEditText.removeTextChangedListener(passwordWatcher);
        super.onDestroy();
    }

    public void submitNewPassword() {
        String newPassword = newPasswordEditText.getText().toString();
        String repeatPassword = repeatPasswordEditText.getText().toString();
        // Only the new password goes through this check. If it fails, the format-error toast is
        // shown and no request is sent.
        if (!ShareAndPrivacyUtil.isNotEmpty(newPassword)) {
            showToast(ResourceUtils.getStringById(StringIds.psd_format_error));
            return;
        }
        // An exact, case-sensitive comparison. "abc123" against "abc124", or "abc" against "abc ",
        // shows the mismatch toast and sends nothing.
        if (!newPassword.equals(repeatPassword)) {
            showToast(ResourceUtils.getStringById(StringIds.wrong_repeat_psd));
            return;
        }
        showNonCancelableProgress();
        AccountCenter.forgetPassword(verifyPhoneToken, newPassword).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> response) {
                // If the screen is already closing when the response arrives, nothing is shown and
                // no result is set.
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
                // On failure the screen stays open with both entries kept, so the user can retry.
                dismissProgress2();
                showErrorToast(e);
                return null;
            }
        });
    }
}
