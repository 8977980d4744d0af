/*
 * Lets the user replace the phone number bound to the account, using a token from an earlier phone
 * check that arrives in the "verify_phone_token" extra. The user picks a region, types a new
 * number, requests a code for it, then submits the token, region, number and code together. On
 * success the cached phone is updated, RESULT_OK is set and the screen closes. One TextWatcher on
 * both fields keeps the send-code button and the right-hand title text enabled only when their
 * inputs allow it. The inherited timerHelper drives the countdown on the send button and blocks
 * re-sending while it runs.
 */
package com.ns.module.account;

import android.app.Activity;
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
import com.ns.module.common.ResourceIds;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.ns.module.common.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.galterix.utils.async.resolver.DirectResolver;

import app.stats.LoginNavigator;
import clicktrack.ClickTracker;

public class ModifyPhoneActivity extends BaseAccountActivity {
    TextView regionText;
    TextView regionCodeText;
    TextView sendCodeButton;
    EditText phoneEdit;
    EditText codeEdit;
    /**
     * Read once in onCreate from the intent, so it is null if the extra is absent; it is passed
     * unchanged to modifyPhone.
     */
    private String verifyToken;

    /**
     * One watcher is shared by both edit fields, so an edit in either recomputes both enabled
     * states. It is added in onCreate and removed in onDestroy.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This is recomputed on every edit, so typing during a countdown still leaves the
            // button disabled.
            sendCodeButton.setEnabled(isSendCodeEnabled());
            rightText.setEnabled(isFormFilled());
        }
    };

    /**
     * Only checks that both fields are non-empty. The number's validity is checked again in
     * submitModifyPhone.
     */
    private boolean isFormFilled() {
        return !TextUtils.isEmpty((phoneEdit.getText().toString()))
                && !TextUtils.isEmpty(codeEdit.getText().toString());
    }

    /**
     * Needs a valid region and number pair and an idle timer. While the 60-second countdown runs
     * this stays false even for a valid number.
     */
    private boolean isSendCodeEnabled() {
        return ShareAndPrivacyUtil.isValidPhoneOrCode(regionCodeText.getText().toString(), phoneEdit.getText().toString())
                && !timerHelper.isRunning();
    }

    /**
     * ticket, randStr and token are null on a plain button press and carry captcha data on a retry
     * from onCaptchaResult. The number is validated before the progress dialog appears, so an
     * invalid number shows only a toast and sends no request.
     */
    private void sendBindCode(String ticket, String randStr, String token) {
        String phone = phoneEdit.getText().toString();
        String regionCode = regionCodeText.getText().toString();
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(regionCode, phone)) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.wrong_phone_toast));
            return;
        }
        showNonCancelableProgress();
        // The fixed type 6 goes in the same first argument that VerifyPhoneActivity fills from
        // verifyTypeToCode.
        AccountCenter.sendVerifyCode(6, regionCode,
                        phone, ticket, randStr, token)
                .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> input) {
                        // The response can arrive after the screen has started finishing;
                        // returning early leaves its dialog and views untouched.
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        // Starting the countdown makes onTimeChange show the remaining seconds and
                        // keeps isSendCodeEnabled false until it ends.
                        timerHelper.startTimer(60);
                        showInputOnFocus = true;
                        // The code field, not the phone field, is handed to the base class, since
                        // the code is the next thing to type.
                        inputView = codeEdit;
                        return null;
                    }

                    @Override
                    public Void reject(Exception reason) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        // When the error is a captcha error, this handler consumes it and stores
                        // the new token in captchaToken, which onCaptchaResult passes back on the
                        // retry. No toast is shown in that case.
                        if (CaptchaErrorHandle.handleCaptchaError(ModifyPhoneActivity.this, reason,
                                newToken -> captchaToken = newToken)) {
                            return null;
                        }
                        showErrorToast(reason);
                        return null;
                    }
                });
    }

    public void submitModifyPhone() {
        // The code is sent exactly as typed, with no local format check.
        String values = codeEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String regionCode = regionCodeText.getText().toString();
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(regionCode, phone)) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.wrong_phone_toast));
            return;
        }
        showNonCancelableProgress();
        AccountCenter.modifyPhone(verifyToken, regionCode, phone, values).
                then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> input) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        // The cached phone changes only after the server accepts the change, and
                        // before the result is set and the screen closes.
                        AccountCenter.updateCachedPhone(regionCode, phone);
                        setResult(Activity.RESULT_OK);
                        finish();
                        return null;
                    }

                    @Override
                    public Void reject(Exception reason) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        showErrorToast(reason);
                        return null;
                    }
                });
    }

    void showRegionPicker() {
        LoginNavigator.startSelectRegion(this);
    }

    public void requestBindCode() {
        // This is the first attempt, made without captcha data.
        sendBindCode(null, null, null);
    }

    /**
     * state is ignored. The right text always starts disabled here, and afterTextChanged enables
     * it once both fields are filled.
     */
    @Override
    protected void onLaunchStateChanged(int state) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(ResourceIds.StringRes2.modify_bind);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(ResourceIds.StringRes2.bind);
        rightText.setEnabled(false);
        rightText.setTextColor(AppCompatResources.getColorStateList(this, LoginResources.ColorRes2.title_right_send_code));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginResources.Layout2.activity_modify_phone);
        ui.bindView(true);

        regionText = findViewById(LoginResources.Id.region_text);
        regionCodeText = findViewById(LoginResources.Id.region_code);
        sendCodeButton = findViewById(LoginResources.Id.get_verification_code);
        phoneEdit = findViewById(LoginResources.Id.phone_editext);
        codeEdit = findViewById(LoginResources.Id.verification_code_edit);

        findViewById(LoginResources.Id.get_verification_code).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            requestBindCode();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(LoginResources.Id.title_right_text).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            submitModifyPhone();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(LoginResources.Id.region_layout).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            showRegionPicker();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // VerifyPhoneActivity puts the "cid" token from its successful SMS check under this key.
        verifyToken = getIntent().getStringExtra("verify_phone_token");

        phoneEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        // Clears any countdown and its stored values, so an earlier countdown never blocks sending
        // on a fresh screen.
        timerHelper.reset();
    }

    @Override
    protected void onDestroy() {
        phoneEdit.removeTextChangedListener(textWatcher);
        codeEdit.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    @Override
    public void onTimeChange(long remain) {
        // The null check covers a timer callback that arrives before the button has been looked
        // up.
        if (sendCodeButton != null) {
            if (remain > 0) {
                sendCodeButton.setEnabled(false);
                // For example, remain 42 shows "42s".
                sendCodeButton.setText(String.format("%ss", remain));
            } else {
                // At zero the button is re-enabled and relabelled; the next text change recomputes
                // it from isSendCodeEnabled.
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(ResourceUtils.getStringById(LoginResources.StringIds.send_verification_code));
            }
        }
    }

    @Override
    protected void onCaptchaResult(@Nullable String ticket, @Nullable String randstr) {
        // Retries the send with the captcha ticket and random string, plus the token stored by the
        // captcha error handler.
        sendBindCode(ticket, randstr, captchaToken);
    }

    @Override
    public void onAreaCodeResult(String areaText, String code) {
        this.regionText.setText(areaText);
        this.regionCodeText.setText(code);
        // A region change can make the current number valid or invalid without firing the text
        // watcher, so the button state is recomputed here.
        sendCodeButton.setEnabled(isSendCodeEnabled());
    }
}
