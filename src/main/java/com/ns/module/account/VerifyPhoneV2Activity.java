/*
 * Screen where the user enters a region code, phone number and SMS code to verify the phone before
 * changing the password. The first send goes without captcha parameters. If CaptchaErrorHandle
 * takes the failure, it stores captchaToken, and onCaptchaResult resends with ticket, randStr and
 * that token. A successful send starts a 60-second countdown on timerHelper, and onTimeChange then
 * drives the send button. Submitting checks the code with the same captcha type, passes the
 * returned "cid" to ForgetPasswordActivity, and forwards that screen's RESULT_OK before finishing.
 * A shared TextWatcher keeps the confirm and send buttons in step with the inputs.
 */
package com.ns.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.gson.JsonElement;
import com.ns.module.account.login.LoginResources;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import clicktrack.ClickTracker;

import me.galterix.utils.async.resolver.DirectResolver;

import app.stats.LoginNavigator;

public class VerifyPhoneV2Activity extends BaseAccountActivity {

    private static final String TAG = "VerifyPhoneV2Activity";

    /**
     * The same type value goes to both sendVerifyCode and verifySmsCode, so the code that is sent
     * and the check that follows are made under one type.
     */
    private static final int CURRENT_CAPTCHA_TYPE = 2;

    EditText phoneEdit;
    TextView getCodeView;
    EditText codeEdit;
    TextView regionNameView;
    TextView regionCodeView;
    TextView confirmView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginResources.Layout2.activity_verify_phone_v2);
        ui.bindView(true);
        phoneEdit = findViewById(LoginResources.Id.phone_editext);
        getCodeView = findViewById(LoginResources.Id.get_verification_code);
        codeEdit = findViewById(LoginResources.Id.bind_phone_code);
        regionNameView = findViewById(LoginResources.Id.region_text);
        regionCodeView = findViewById(LoginResources.Id.region_code);
        // confirmView is looked up by title_right_text, the same id that gets the submit listener
        // below.
        confirmView = findViewById(LoginResources.Id.title_right_text);

        // Each listener runs its action between ClickTracker.trackClick and
        // SensorsDataAutoTrackHelper.trackViewOnClick.
        findViewById(LoginResources.Id.get_verification_code).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            sendCode();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(LoginResources.Id.region_layout).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            openRegionPicker();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(LoginResources.Id.title_right_text).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            submitVerification();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // One watcher serves both fields, and onDestroy removes it from both before calling super.
        phoneEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        phoneEdit.removeTextChangedListener(textWatcher);
        codeEdit.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    @Override
    public void onTimeChange(long time) {
        if (getCodeView != null) {
            if (time > 0) {
                getCodeView.setEnabled(false);
                getCodeView.setText(String.format("%ss", time));
            } else {
                getCodeView.setEnabled(true);
                getCodeView.setText(ResourceUtils.getStringById(LoginResources.StringIds.send_verification_code));
            }
        }
    }

    @Override
    protected void onCaptchaResult(@Nullable String ticket, @Nullable String randStr) {
        // captchaToken is the value stored by the CaptchaErrorHandle callback in the reject
        // branch, so this resend carries the captcha answer together with that token.
        sendCodeWithCaptcha(ticket, randStr, captchaToken);
    }

    /**
     * 发送短信验证码，人机验证参数可为 null。
     */
    private void sendCodeWithCaptcha(String ticket, String randStr, String token) {
        String phone = phoneEdit.getText().toString();
        String areaCode = regionCodeView.getText().toString();

        // Checks run in this order: an empty phone shows the unbound-phone toast, and an
        // area/phone pair that fails isValidPhoneOrCode shows the wrong-phone toast. The request
        // is sent only after both checks pass.
        if (TextUtils.isEmpty(phone)) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.phone_number_unbind));
            return;
        }
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(areaCode, phone)) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.wrong_phone_toast));
            return;
        }

        // After a successful send, this starts the 60-second countdown and points the base fields
        // showInputOnFocus and inputView at codeEdit.
        final Runnable onSent = () -> {
            dismissProgress2();
            timerHelper.startTimer(60L);
            showInputOnFocus = true;
            inputView = codeEdit;
        };
        // A failure only dismisses the progress dialog, and does nothing once the activity is
        // finishing.
        final Runnable onFailed = () -> {
            if (isFinishing()) {
                return;
            }
            dismissProgress2();
        };

        // The progress dialog cannot be cancelled, so each callback dismisses it itself unless the
        // activity is already finishing.
        showNonCancelableProgress();
        AccountCenter.sendVerifyCode(CURRENT_CAPTCHA_TYPE, areaCode, phone, ticket, randStr, token)
                .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> response) {
                        if (isFinishing()) {
                            return null;
                        }
                        onSent.run();
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        if (isFinishing()) {
                            return null;
                        }
                        // The progress dialog is dismissed first, whether or not the error is a
                        // captcha error. When handleCaptchaError returns true, no error toast
                        // follows.
                        onFailed.run();
                        if (CaptchaErrorHandle.handleCaptchaError(
                                VerifyPhoneV2Activity.this,
                                e,
                                s -> captchaToken = s)) {
                            return null;
                        }
                        showErrorToast(e);
                        return null;
                    }
                });
    }

    @Override
    protected void onLaunchStateChanged(int state) {
        // The state argument is not read. The right title button starts out disabled here.
        toolbar.setElevation(0);
        titleText.setText("验证手机");

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("修改");
        rightText.setEnabled(false);
        rightText.setTextColor(AppCompatResources.getColorStateList(this, LoginResources.ColorRes2.title_right_send_code));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the password screen, started with REQUEST_CODE_MODIFY_PASSWORD in
        // submitVerification, closes this screen and passes RESULT_OK up. Every other result,
        // including a cancel from that screen, goes to the base class.
        if (resultCode == RESULT_OK && requestCode == AccountConstants.REQUEST_CODE_MODIFY_PASSWORD) {
            setResult(resultCode);
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAreaCodeResult(String areaName, String areaCode) {
        regionNameView.setText(areaName);
        regionCodeView.setText(areaCode);
        // Phone validity depends on the area code, so the send button is re-checked after the
        // region changes.
        getCodeView.setEnabled(canSendCode());
    }

    @Override
    protected void exitActivity() {
        // The keyboard is hidden before the base exit runs.
        ui.hideInputMethod();
        super.exitActivity();
    }

    void openRegionPicker() {
        LoginNavigator.startSelectRegion(this);
    }

    void submitVerification() {
        // This applies the same phone checks as sending, and also requires a non-empty code.
        String currentAreaCode = regionCodeView.getText().toString();
        String phone = phoneEdit.getText().toString();
        String authCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.phone_number_unbind));
            return;
        }
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(currentAreaCode, phone)) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.wrong_phone_toast));
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            showToastRes(LoginResources.StringIds.input_verification_code);
            return;
        }

        showNonCancelableProgress();
        AccountCenter
                .verifySmsCode(CURRENT_CAPTCHA_TYPE, currentAreaCode, phone, authCode)
                .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> response) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        Intent intent = new Intent(VerifyPhoneV2Activity.this, ForgetPasswordActivity.class);
                        // The token is the string field "cid" of response.data read as a JSON
                        // object. It reaches the password screen under VERIFY_PHONE_TOKEN.
                        String token = response.data.getAsJsonObject().get("cid").getAsString();
                        intent.putExtra(AccountConstants.VERIFY_PHONE_TOKEN, token);
                        startActivityForResult(intent, AccountConstants.REQUEST_CODE_MODIFY_PASSWORD);
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        showErrorToast(e);
                        return null;
                    }
                });
    }

    private boolean canSendCode() {
        final String inputArea = regionCodeView.getText().toString();
        final String inputPhone = phoneEdit.getText().toString();
        // Sending is allowed only when the phone is valid for the area code and no countdown is
        // running.
        return ShareAndPrivacyUtil.isValidPhoneOrCode(inputArea, inputPhone) && !timerHelper.isRunning();
    }

    void sendCode() {
        // The first attempt passes null for ticket, randStr and token.
        sendCodeWithCaptcha(null, null, null);
    }

    /**
     * This checks only that both fields are non-empty. Format is checked in submitVerification.
     */
    private boolean hasInput() {
        return !TextUtils.isEmpty(phoneEdit.getText().toString())
                && !TextUtils.isEmpty(codeEdit.getText().toString());
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit in either field recomputes the enabled state of both buttons.
            confirmView.setEnabled(hasInput());
            getCodeView.setEnabled(canSendCode());
        }
    };
}
