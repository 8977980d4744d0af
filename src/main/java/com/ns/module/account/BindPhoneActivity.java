/*
 * Binds a phone number to an account that began with a third-party sign-in, and closes at once if
 * the thirdTempToken extra is missing. The user picks a region, types a phone number, requests an
 * SMS code with sendBindCode, then submits through registerAccount. A successful registerAccount
 * logs the returned user into MagicSession and finishes with RESULT_OK. Both requests set
 * captchaType first, so if the server asks for a captcha, CaptchaErrorHandle saves the captcha
 * state and opens the popup, and onCaptchaResult repeats the same request with the ticket. A
 * 60-second timer from the base class locks the send-code button through onTimeChange.
 */
package com.ns.module.account;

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
import com.ns.module.account.login.LoginResources.ColorRes2;
import com.ns.module.account.login.LoginResources.Id;
import com.ns.module.account.login.LoginResources.Layout2;
import com.ns.module.account.login.LoginResources.StringIds;
import app.stats.LoginNavigator;
import clickaspect.ViewClickTracker;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.ResourceIds.StringRes2;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.galterix.utils.async.resolver.DirectResolver;

/**
 * @Description: 绑定手机号页面
 */
public class BindPhoneActivity extends BaseAccountActivity {
    private static final String TAG = BindPhoneActivity.class.getSimpleName();

    /**
     * Intent extra keys: the NAME value goes to the register call unchanged, and THIRD_TEMP_TOKEN
     * is required.
     */
    public static final String NAME = "name";
    public static final String THIRD_TEMP_TOKEN = "thirdTempToken";

    //表示是获取验证码还是注册
    private static final String TYPE_CAPTCHA_SEND_CODE = "captcha_send_code";//打开了验证码，获取验证码
    private static final String TYPE_CAPTCHA_REGISTER = "captcha_register";//打开了验证码，注册

    /**
     * Names the request to repeat after a captcha. sendBindCode and registerAccount set it just
     * before each network call. It stays null until the first request, and while it is null
     * onCaptchaResult ignores any result.
     */
    private String captchaType = null;

    //验证码
    EditText bindPhoneCodeEditText;
    //手机号
    EditText phoneEditText;
    //区域
    TextView regionNameText;
    //区域码
    TextView regionCodeText;
    //发送验证码
    TextView sendCodeView;
    //注册
    TextView submitButton;

    private String thirdTempToken;

    private String name;

    /**
     * Re-evaluates both buttons on every edit of the phone or code field. The region views are not
     * watched, so onAreaCodeResult refreshes the send button itself.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            submitButton.setEnabled(hasPhoneAndCode());
            sendCodeView.setEnabled(canSendCode());
        }
    };

    /**
     * Only checks that both fields have text. The phone format is checked later, in
     * submitRegister.
     */
    private boolean hasPhoneAndCode() {
        return !TextUtils.isEmpty(phoneEditText.getText().toString())
                && !TextUtils.isEmpty(bindPhoneCodeEditText.getText().toString());
    }

    /**
     * True only when the phone is valid for the chosen region code and no countdown is running, so
     * a code cannot be requested again during the 60 seconds.
     */
    private boolean canSendCode() {
        return ShareAndPrivacyUtil.isValidPhoneOrCode(regionCodeText.getText().toString(), phoneEditText.getText().toString()) && !timerHelper.isRunning();
    }

    /**
     * The right-hand title action starts disabled until the watcher sees both fields filled.
     */
    @Override
    protected void onLaunchStateChanged(final int newState) {
        toolbar.setElevation(0);
        titleText.setText(StringRes2.bind_phone);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(StringRes2.bind);
        rightText.setEnabled(false);
        rightText.setTextColor(
                AppCompatResources.getColorStateList(this, ColorRes2.title_right_send_code));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout2.activity_bindphone);
        ui.bindView(true);
        sendCodeView = findViewById(Id.get_verification_code);
        bindPhoneCodeEditText = findViewById(Id.bind_phone_code);
        phoneEditText = findViewById(Id.phone_editext);
        regionNameText = findViewById(Id.region_text);
        regionCodeText = findViewById(Id.region_code);
        submitButton = findViewById(Id.title_right_text);
        findViewById(Id.get_verification_code).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            sendVerificationCode();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(Id.region_layout).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            openRegionPicker();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(Id.title_right_text).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            submitRegister();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // With an empty token finish() is called, but the rest of onCreate still runs. The
        // listeners added below are then removed in onDestroy.
        thirdTempToken = getIntent().getStringExtra(THIRD_TEMP_TOKEN);
        name = getIntent().getStringExtra(NAME);
        if (TextUtils.isEmpty(thirdTempToken)) {
            finish();
        }
        bindPhoneCodeEditText.addTextChangedListener(inputWatcher);
        phoneEditText.addTextChangedListener(inputWatcher);
        LogUtils.log(TAG, String.format("mTimerHelper.isTiming() = %s", timerHelper.isRunning()));
    }

    /**
     * The listeners are removed before super.onDestroy, so the watcher, which touches both
     * buttons, is no longer attached to the fields.
     */
    @Override
    protected void onDestroy() {
        bindPhoneCodeEditText.removeTextChangedListener(inputWatcher);
        phoneEditText.removeTextChangedListener(inputWatcher);
        super.onDestroy();
    }

    /**
     * Countdown callback. With seconds = 42 the button shows "42s" and stays disabled. At 0 it is
     * enabled again and shows the send-code label, without checking the phone number again.
     */
    @Override
    public void onTimeChange(long seconds) {
        if (sendCodeView != null) {
            if (seconds > 0) {
                sendCodeView.setEnabled(false);
                sendCodeView.setText(String.format("%ss", seconds));
            } else {
                sendCodeView.setEnabled(true);
                sendCodeView.setText(ResourceUtils.getStringById(StringIds.send_verification_code));
            }
        }
    }

    /**
     * Repeats the request named by captchaType, now with the captcha ticket, the random string and
     * the captchaToken saved by the error handler's lambda. Any other value, including null, drops
     * the result.
     */
    @Override
    protected void onCaptchaResult(@Nullable String ticket, @Nullable String randStr) {
        if (TYPE_CAPTCHA_SEND_CODE.equals(captchaType)) {
            sendBindCode(ticket, randStr, captchaToken);
        } else if (TYPE_CAPTCHA_REGISTER.equals(captchaType)) {
            registerAccount(ticket, randStr, captchaToken);
        }
    }

    /**
     * Reads the region code, phone and code from the fields at call time, so a retry after a
     * captcha sends whatever the fields hold then. The local name copies the intent extra.
     */
    private void registerAccount(String ticket, String randStr, String captchaToken) {
        String areaCode = regionCodeText.getText().toString();
        String phone = phoneEditText.getText().toString();
        String vCode = bindPhoneCodeEditText.getText().toString();
        String name = this.name;
        showNonCancelableProgress();
        // Set before the request, so a NEED_CAPTCHA failure leads back to registration and not to
        // sending a code.
        captchaType = TYPE_CAPTCHA_REGISTER;
        AccountCenter.register(areaCode, phone, name, vCode, ticket, randStr, captchaToken, thirdTempToken, false)
                .then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
                    @Override
                    public Void reject(Exception e) {
                        // The isFinishing checks skip progress and toast work when the screen is
                        // already closing.
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        // True means the server asked for a captcha. The lambda stores the new
                        // captcha state in captchaToken, the popup is launched, and no error toast
                        // is shown.
                        boolean handled = CaptchaErrorHandle.handleCaptchaError(BindPhoneActivity.this, e, captchaState -> BindPhoneActivity.this.captchaToken = captchaState);
                        if (!handled) {
                            showErrorToast(e);
                        }
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<UserInfoBean> response) {
                        LogUtils.log(TAG, "注册成功");
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        UserInfoBean accountInfoBean = response.data;
                        // The returned user becomes the logged-in session before the screen
                        // closes, and RESULT_OK tells the caller the binding succeeded.
                        MagicSession.getInstance().login(accountInfoBean);
                        setResult(RESULT_OK);
                        BindPhoneActivity.this.finish();
                        return null;
                    }
                });
    }

    /**
     * @param ticket       腾讯的验证码参数，如果启用了验证码就不为空，没有就是null
     * @param randStr      腾讯的验证码参数，如果启用了验证码就不为空，没有就是null
     * @param captchaToken 需要验证码时服务端返回的验证码状态，没有就是null
     */
    private void sendBindCode(String ticket, String randStr, String captchaToken) {
        String phone = phoneEditText.getText().toString();
        String areaCode = regionCodeText.getText().toString();
        // Checked here as well because onCaptchaResult reaches this method without going through
        // the button's enabled state.
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(areaCode, phone)) {
            showToast(ResourceUtils.getStringById(StringIds.wrong_phone_toast));
            return;
        }
        showNonCancelableProgress();
        // Set before the request, so a captcha demand leads back to sending the code again.
        captchaType = TYPE_CAPTCHA_SEND_CODE;
        AccountCenter.sendVerifyCode(5, areaCode, phone, ticket, randStr, captchaToken).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {

            @Override
            public Void reject(Exception e) {
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                boolean handled = CaptchaErrorHandle.handleCaptchaError(BindPhoneActivity.this, e, captchaState -> BindPhoneActivity.this.captchaToken = captchaState);
                if (!handled) {
                    showErrorToast(e);
                }
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<JsonElement> response) {
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                // A successful send starts the 60-second countdown. It disables the button through
                // onTimeChange and keeps canSendCode false until it ends. The inherited inputView
                // and showInputOnFocus are then pointed at the code field.
                timerHelper.startTimer(60L);
                inputView = bindPhoneCodeEditText;
                showInputOnFocus = true;
                return null;
            }
        });

    }

    /**
     * Receives the chosen region. The send button is checked again because phone validity depends
     * on the area code.
     */
    @Override
    public void onAreaCodeResult(String areaName, String areaCode) {
        regionNameText.setText(areaName);
        regionCodeText.setText(areaCode);
        sendCodeView.setEnabled(canSendCode());
    }

    /**
     * The first registration attempt carries no captcha data, so all three arguments are null.
     * Captcha data is added only if the server asks for it.
     */
    void submitRegister() {
        String phone = phoneEditText.getText().toString();
        String areaCode = regionCodeText.getText().toString();
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(areaCode, phone)) {
            showToast(ResourceUtils.getStringById(StringIds.wrong_phone_toast));
            return;
        }
        showNonCancelableProgress();
        registerAccount(null, null, null);
    }

    void openRegionPicker() {
        LoginNavigator.startSelectRegion(this);
    }

    /**
     * The first send attempt also goes out without captcha data.
     */
    void sendVerificationCode() {
        sendBindCode(null, null, null);
    }
}
