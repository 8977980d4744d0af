/*
 * Proves that the logged-in user controls the currently bound phone before opening a follow-up
 * screen. The "verify_phone_type" extra (301, 302 or 303) selects the API request type through
 * verifyTypeToCode and the screen that opens once the code is accepted: ModifyPasswordActivity,
 * ModifyPhoneActivity or EmailBindActivity. The code is always sent to the phone stored on the
 * session user, never to typed input, and is typed into phoneEdit, which serves as the code field
 * here. submitVerifyCode exchanges that code for a "cid" token and passes it on as
 * "verify_phone_token". The follow-up screen's result becomes this screen's result and this screen
 * then finishes.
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
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.ns.module.common.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.galterix.utils.async.resolver.DirectResolver;

import clicktrack.ClickTracker;

public class VerifyPhoneActivity extends BaseAccountActivity {
    private static final String TAG = "VerifyPhoneActivity";
    /**
     * Only these three request codes are matched in onActivityResult, each for the follow-up
     * screen of one verify type.
     */
    private static final int REQUEST_MODIFY_PASSWORD = 207;
    private static final int REQUEST_MODIFY_PHONE = 208;
    private static final int REQUEST_BIND_EMAIL = 209;
    /**
     * It stays -1 when the intent has no type. That maps to code -1, and no follow-up screen opens
     * on success.
     */
    private int verifyType = -1;
    EditText phoneEdit;
    TextView sendCodeButton;
    TextView titleText2;
    TextView nextButton;
    /**
     * Enables nextButton whenever phoneEdit, which holds the code, is non-empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            nextButton.setEnabled(isPhoneFilled());
        }
    };

    // Maps the screen's action to the request type of the verification-code API
    private static int verifyTypeToCode(int type) {
        int code;
        // For example, 302 (change phone) maps to 0, and any type outside 301 to 303 maps to -1.
        switch (type) {
            case 301:
                code = 1;
                break;
            case 302:
                code = 0;
                break;
            case 303:
                code = 3;
                break;
            default:
                code = -1;
                break;
        }
        return code;
    }

    /**
     * It checks phoneEdit, which holds the verification code on this screen.
     */
    private boolean isPhoneFilled() {
        return !TextUtils.isEmpty(phoneEdit.getText().toString());
    }

    private void sendVerifyCode(String ticket, String randStr, String token) {
        // Without a logged-in session it returns silently. The later checks show a toast for a
        // missing user, an unbound phone or an invalid stored number.
        if (!MagicSession.getInstance().isLoggedIn()) {
            return;
        }
        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.un_login));
            return;
        }
        if (TextUtils.isEmpty(user.getPhone())) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.phone_number_unbind));
            return;
        }
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(user.getRegionCode(), user.getPhone())) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.wrong_phone_toast));
            return;
        }
        showNonCancelableProgress();
        // The region code and phone come from the session user, so the code always goes to the
        // currently bound number.
        AccountCenter.sendVerifyCode(verifyTypeToCode(verifyType), user.getRegionCode(),
                        user.getPhone(), ticket, randStr, token)
                .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> input) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        // The 60-second countdown keeps the send button disabled through
                        // onTimeChange until it reaches zero.
                        timerHelper.startTimer(60);
                        showInputOnFocus = true;
                        // phoneEdit is handed over as the input view because it is where the
                        // received code is typed.
                        inputView = phoneEdit;
                        return null;
                    }

                    @Override
                    public Void reject(Exception reason) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        // When the error is a captcha error, it is consumed here and the new token
                        // is stored in captchaToken for the retry through onCaptchaResult. No
                        // toast is shown then.
                        if (CaptchaErrorHandle.handleCaptchaError(VerifyPhoneActivity.this, reason,
                                newToken -> captchaToken = newToken)) {
                            return null;
                        }
                        showErrorToast(reason);
                        return null;
                    }
                });
    }

    public void requestVerifyCode() {
        sendVerifyCode(null, null, null);
    }

    /**
     * The code is sent as typed. The user and phone are re-read from the session, so there is no
     * check here for an empty or unbound phone.
     */
    public void submitVerifyCode() {
        String code = phoneEdit.getText().toString();
        if (!MagicSession.getInstance().isLoggedIn()) {
            return;
        }
        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.un_login));
            return;
        }
        showNonCancelableProgress();
        AccountCenter.verifySmsCode(verifyTypeToCode(verifyType), user.getRegionCode(), user.getPhone(), code)
                .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> input) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        // The response's data object carries the one-time token under "cid", and
                        // every follow-up screen receives it under the same extra key.
                        String token = input.data.getAsJsonObject().get("cid").getAsString();
                        // The type that chose the API request code also chooses the follow-up
                        // screen. Any other type opens nothing, and this screen stays open.
                        switch (verifyType) {
                            case 301: {
                                Intent intent = new Intent(VerifyPhoneActivity.this, ModifyPasswordActivity.class);
                                intent.putExtra("verify_phone_token", token);
                                startActivityForResult(intent, REQUEST_MODIFY_PASSWORD);
                                break;
                            }
                            case 302: {
                                Intent intent = new Intent(VerifyPhoneActivity.this, ModifyPhoneActivity.class);
                                intent.putExtra("verify_phone_token", token);
                                startActivityForResult(intent, REQUEST_MODIFY_PHONE);
                                break;
                            }
                            case 303: {
                                Intent intent = new Intent(VerifyPhoneActivity.this, EmailBindActivity.class);
                                intent.putExtra("verify_phone_token", token);
                                startActivityForResult(intent, REQUEST_BIND_EMAIL);
                                break;
                            }
                        }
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

    @Override
    protected void onLaunchStateChanged(int state) {
        titleText.setText(LoginResources.StringIds.verify_phone);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(ResourceIds.StringRes2.next_step);
        rightText.setEnabled(false);
        rightText.setTextColor(AppCompatResources.getColorStateList(this, LoginResources.ColorRes2.title_right_send_code));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from a follow-up screen, including a cancel, is passed on unchanged and this
        // screen closes, so the caller sees the final outcome of the whole flow.
        switch (requestCode) {
            case REQUEST_BIND_EMAIL:
            case REQUEST_MODIFY_PASSWORD:
            case REQUEST_MODIFY_PHONE: {
                setResult(resultCode);
                finish();
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginResources.Layout2.activity_verifyphone);
        ui.bindView(true);

        phoneEdit = findViewById(LoginResources.Id.phone_editext);
        sendCodeButton = findViewById(LoginResources.Id.get_verification_code);
        titleText2 = findViewById(LoginResources.Id.verify_phone_title);
        nextButton = findViewById(LoginResources.Id.title_right_text);
        findViewById(LoginResources.Id.get_verification_code).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            requestVerifyCode();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(LoginResources.Id.title_right_text).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            submitVerifyCode();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The current value, -1, is the fallback when the extra is missing.
        verifyType = getIntent().getIntExtra("verify_phone_type", verifyType);

        // The screen closes at once if there is no session, no user or no bound phone.
        // sendVerifyCode and submitVerifyCode repeat the session checks at request time.
        if (!MagicSession.getInstance().isLoggedIn()) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.un_login));
            finish();
            return;
        }
        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.un_login));
            finish();
            return;
        }
        if (TextUtils.isEmpty(user.getPhone())) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.phone_number_unbind));
            finish();
            return;
        }
        // The title joins the "current bind" label, the region code and the masked phone, with
        // single spaces between them.
        titleText2.setText(String.format("%s %s %s", ResourceUtils.getStringById(LoginResources.StringIds.current_bind),
                user.getRegionCode(), ShareAndPrivacyUtil.maskPhone(user.getPhone())));
        phoneEdit.addTextChangedListener(textWatcher);
        // The send button is enabled straight away, because the target number is already known
        // from the session and needs no typing.
        sendCodeButton.setEnabled(true);
        phoneEdit.setHint(ResourceUtils.getStringById(LoginResources.StringIds.input_verification_code));
    }

    @Override
    protected void onDestroy() {
        phoneEdit.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    @Override
    public void onTimeChange(long remain) {
        // The null check covers a timer callback that arrives before the button has been looked
        // up.
        if (sendCodeButton != null) {
            if (remain > 0) {
                sendCodeButton.setEnabled(false);
                // For example, remain 42 shows "42s"; at zero the button is re-enabled with its
                // normal label.
                sendCodeButton.setText(String.format("%ss", remain));
            } else {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(ResourceUtils.getStringById(LoginResources.StringIds.send_verification_code));
            }
        }
    }

    @Override
    protected void onCaptchaResult(@Nullable String ticket, @Nullable String randstr) {
        // Retries the send with the captcha ticket and random string, plus the token stored by
        // CaptchaErrorHandle.
        sendVerifyCode(ticket, randstr, captchaToken);
    }
}
