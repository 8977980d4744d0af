/*
 * Runs the phone login screen, where one input field serves either as a password or as an SMS
 * code, and also offers third-party OAuth through ShareSdk. Click listeners bound in onCreate lead
 * to submitLogin, sendVerificationCode or loginWithPlatform. Each phone request first stores
 * captchaType, so a later onCaptchaResult call can replay the same request with sid, token and
 * captchaToken. A successful login passes the returned user to MagicSession, sets RESULT_OK and
 * finishes. The timerHelper countdown drives the send-code button through onTimeChange and
 * isSendCodeEnabled, and an OAuth failure coded NEED_REG moves on to phone binding.
 */
package com.ns.module.account.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ns.module.account.AccountCenter;
import com.ns.module.account.BaseAccountActivity;
import com.ns.module.account.CaptchaErrorHandle;
import com.ns.module.account.VerifyPhoneV2Activity;
import com.ns.module.common.AppResources;
import com.bralalix.newstudios.bean.LoginNeedRegResult;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.SimpleTextWatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.SharePlatform;

import com.dorrono.libs.vmshare.login.LoginInfo;
import clickhook.ClickHook;
import me.galterix.sbeauty.utils.StatusbarProxy;
import me.galterix.utils.async.resolver.DirectResolver;
import app.stats.LoginHint;
import app.stats.LoginNavigator;

@SuppressLint("NonConstantResourceId")
@Route(path = "/account/login_normal")
public class LoginActivity extends BaseAccountActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Extra key for finishModel. The value "back" selects the back icon and a left-to-right exit
     * animation; any other value, including none, selects the close icon and a top-to-bottom
     * animation.
     */
    public static final String INTENT_FINISH_MODEL = "finish_model";
    public static final String INTENT_FROM = "from";
    /**
     * These three tags record which request is pending, so that onCaptchaResult can resend that
     * same request once a captcha has been solved.
     */
    private final static String TYPE_CAPTCHA_PASSWORD_LOGIN = "captcha_password_login";
    private final static String TYPE_CAPTCHA_REGISTER = "captcha_register";
    private final static String TYPE_CAPTCHA_SEND_CODE = "captcha_send_code";
    /**
     * Injected by the router under "finish_model". It is only ever compared as
     * "back".equals(finishModel), so a null value behaves like any non-"back" value.
     */
    @Autowired(name = INTENT_FINISH_MODEL)
    String finishModel;

    /**
     * Starts as an empty event, but onCreate still replaces a null before tracking. Each tracking
     * call chains withType, withVersion and withExtra onto this one instance.
     */
    @Autowired(name = INTENT_FROM)
    LoginFromEvent loginFrom = new LoginFromEvent();

    TextView regionText;
    TextView regionCode;
    EditText passwordOrCodeInput;
    EditText phoneInput;
    TextView verificationCodeButton;
    TextView switchLoginButton;
    TextView loginButton;
    View qqLoginView;
    View wechatLoginView;

    // 1为密码登录模式，2为验证码登录
    private int loginMode = 2;
    /**
     * Limits the field to 6 characters in code mode. onCreate installs this filter because
     * loginMode starts at 2.
     */
    private final InputFilter[] codeFilters = new InputFilter[]{new InputFilter.LengthFilter(6)};
    /**
     * setFilters replaces the whole array, so password mode needs this effectively unbounded
     * length filter to lift the 6-character limit.
     */
    private final InputFilter[] passwordFilters = new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)};
    /**
     * Stays null until the first phone request is sent. While it is null, onCaptchaResult matches
     * no branch and does nothing.
     */
    private String captchaType = null;

    /**
     * Replays the pending request with the captcha result plus the captchaToken field. For
     * example, after a failed password login, captchaType is TYPE_CAPTCHA_PASSWORD_LOGIN, so
     * loginWithPassword runs again with the new sid and token.
     */
    @Override
    protected void onCaptchaResult(@Nullable String sid, @Nullable String token) {
        if (TYPE_CAPTCHA_SEND_CODE.equals(captchaType)) {
            sendVerificationCode(sid, token, captchaToken);
        } else if (TYPE_CAPTCHA_REGISTER.equals(captchaType)) {
            loginWithSmsCode(sid, token, captchaToken);
        } else if (TYPE_CAPTCHA_PASSWORD_LOGIN.equals(captchaType)) {
            loginWithPassword(sid, token, captchaToken);
        }
    }

    /**
     * The validity of the phone number depends on the region code, so the send-code button is
     * re-checked whenever the region changes.
     */
    @Override
    public void onAreaCodeResult(String area, String code) {
        regionText.setText(area);
        regionCode.setText(code);
        verificationCodeButton.setEnabled(isSendCodeEnabled());
    }

    /**
     * Both input fields share this watcher. After every edit it re-evaluates both the login button
     * and the send-code button.
     */
    private final TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(@NonNull Editable editable) {
            loginButton.setEnabled(isLoginInputFilled());
            verificationCodeButton.setEnabled(isSendCodeEnabled());
        }
    };

    /**
     * Checks only that both fields are non-empty. submitLogin validates the phone format
     * separately when login is pressed.
     */
    private boolean isLoginInputFilled() {
        return !TextUtils.isEmpty(phoneInput.getText().toString()) && !TextUtils.isEmpty(passwordOrCodeInput.getText().toString());
    }

    /**
     * Requires a valid region and phone pair and no running countdown. Without the timer check,
     * typing during the countdown would re-enable the button.
     */
    private boolean isSendCodeEnabled() {
        return ShareAndPrivacyUtil.isValidPhoneOrCode(regionCode.getText().toString(), phoneInput.getText().toString())
                && !timerHelper.isRunning();
    }

    @Override
    public boolean shouldShowAd() {
        return false;
    }

    /**
     * The null check guards against calls made before onCreate has bound the views. With 42
     * seconds left the button is disabled and reads "42s". At 0 it is enabled again whatever the
     * phone input holds.
     */
    @Override
    public void onTimeChange(long leftSeconds) {
        if (verificationCodeButton == null) return;
        if (leftSeconds > 0) {
            verificationCodeButton.setEnabled(false);
            verificationCodeButton.setText(String.format("%ss", leftSeconds));
        } else {
            verificationCodeButton.setEnabled(true);
            verificationCodeButton.setText(ResourceUtils.getStringById(R.string.send_verification_code));
        }
    }

    void onQqLoginClick() {
        loginWithPlatform(SharePlatform.QQ);
    }

    void onWechatLoginClick() {
        loginWithPlatform(SharePlatform.WEIXIN);
    }

    void onWeiboLoginClick() {
        loginWithPlatform(SharePlatform.SINA);
    }

    /**
     * The progress dialog is cancelable, so the user can abandon the SDK flow. The callback does
     * nothing once the activity is finishing. Any errorCode other than 0 or 1 only dismisses the
     * progress dialog and logs.
     */
    private void loginWithPlatform(final SharePlatform platform) {
        showProgress2().setCancelable(true);
        ShareSdk.getLogin().login(LoginActivity.this, platform, (platform1, errorCode, errorMsg, data) -> {
            if (isFinishing()) {
                return;
            }
            dismissProgress2();
            LogUtils.info(TAG, errorCode + " " + errorMsg + " " + platform + " " + data);
            // 0: authorized, 1: authorization failed
            if (errorCode == 0) {
                loginWithThirdPartyToken(platform1, data);
            } else if (errorCode == 1) {
                showToast(String.format("%s %s", ResourceUtils.getStringById(R.string.authorize_failed), errorMsg));
            }
        });
    }

    /**
     * The first attempt is sent without captcha data. If the server asks for a captcha,
     * onCaptchaResult calls sendVerificationCode again with it.
     */
    void requestVerificationCode() {
        sendVerificationCode(null, null, null);
    }

    void openRegister() {
        LoginNavigator.startRegister(this);
    }

    void openVerifyPhone() {
        startActivity(new Intent(this, VerifyPhoneV2Activity.class));
    }

    void openEmailLogin() {
        LoginNavigator.startEmailLogin(this, loginFrom);
    }

    /**
     * An invalid phone number shows a toast and tracks the click with withVersion(0) and the toast
     * text as extra, then stops. A valid number tracks only the mode type, then sends a login
     * request without captcha data. A loginMode other than 1 or 2 sends nothing.
     */
    void submitLogin() {
        String inputPhone = phoneInput.getText().toString();
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(regionCode.getText().toString(), inputPhone)) {
            showToast(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            if (loginMode == 1) {
                StatisticsManager.trackLoginClick(loginFrom.withType("密码登录").withVersion(0).withExtra(ResourceUtils.getStringById(R.string.wrong_phone_toast)));
            } else if (loginMode == 2) {
                StatisticsManager.trackLoginClick(loginFrom.withType("验证码登录").withVersion(0).withExtra(ResourceUtils.getStringById(R.string.wrong_phone_toast)));
            }
            return;
        }
        if (loginMode == 1) {
            StatisticsManager.trackLoginClick(loginFrom.withType("密码登录"));
            loginWithPassword(null, null, null);
        } else if (loginMode == 2) {
            StatisticsManager.trackLoginClick(loginFrom.withType("验证码登录"));
            loginWithSmsCode(null, null, null);
        }
    }

    void openRegionPicker() {
        LoginNavigator.startSelectRegion(this);
    }

    /**
     * Toggles between the two modes. The button text names the mode the user can switch to next.
     * Clearing the field also fires inputWatcher, which disables the login button until new input
     * is typed.
     */
    void switchLoginMode() {
        switch (loginMode) {
            case 1: {
                switchLoginButton.setText(ResourceUtils.getStringById(R.string.password_login));
                verificationCodeButton.setVisibility(View.VISIBLE);
                passwordOrCodeInput.setHint(ResourceUtils.getStringById(R.string.verification_code));
                passwordOrCodeInput.setText("");
                passwordOrCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordOrCodeInput.setFilters(codeFilters);
                loginMode = 2;
                break;
            }
            case 2: {
                switchLoginButton.setText(ResourceUtils.getStringById(R.string.verification_login));
                verificationCodeButton.setVisibility(View.GONE);
                passwordOrCodeInput.setHint(ResourceUtils.getStringById(R.string.password));
                passwordOrCodeInput.setText("");
                // The text class combined with the password variation gives a masked text field.
                // The variation flag alone would carry no input class.
                passwordOrCodeInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                passwordOrCodeInput.setFilters(passwordFilters);
                loginMode = 1;
                break;
            }
        }
    }

    /**
     * Validates the phone number again, because the captcha replay path reaches this method
     * directly without passing through the button state. captchaType is set before the request so
     * that a captcha challenge replays a send-code request.
     */
    private void sendVerificationCode(@Nullable String sid, @Nullable String token, @Nullable String captchaToken) {
        String code = regionCode.getText().toString();
        String phone = phoneInput.getText().toString();

        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(code, phone)) {
            showToast(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            return;
        }
        captchaType = TYPE_CAPTCHA_SEND_CODE;
        showNonCancelableProgress();
        AccountCenter.sendVerifyCode(5, code, phone, sid, token, captchaToken).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> result) {
                LogUtils.debug(TAG, "登录页面 请求发送验证码 成功");
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                // Starts a 60-second countdown, which onTimeChange renders. The following two
                // lines hand passwordOrCodeInput to the inherited showInputOnFocus and inputView
                // fields.
                timerHelper.startTimer(60L);
                showInputOnFocus = true;
                inputView = passwordOrCodeInput;
                return null;
            }

            @Override
            public Void reject(Exception ex) {
                LogUtils.debug(TAG, "登录页面 请求发送验证码 失败");
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                // When handleCaptchaError returns true, the error toast is skipped. Its callback
                // stores the new captcha token in the captchaToken field, which onCaptchaResult
                // passes on when it retries.
                if (CaptchaErrorHandle.handleCaptchaError(LoginActivity.this, ex, token1 -> LoginActivity.this.captchaToken = token1)) {
                    return null;
                }
                showErrorToast(ex);
                return null;
            }
        });
    }

    /**
     * Does no phone check of its own; submitLogin does that before the first attempt. The inputs
     * are read when the request is sent, so a captcha retry uses whatever the fields hold at that
     * moment.
     */
    private void loginWithPassword(@Nullable String sid, @Nullable String token, @Nullable String captchaToken) {
        captchaType = TYPE_CAPTCHA_PASSWORD_LOGIN;
        showNonCancelableProgress();

        AccountCenter.loginWithCredentials("phone", regionCode.getText().toString(), phoneInput.getText().toString(), null,
                passwordOrCodeInput.getText().toString(), null, sid, token, captchaToken)
                .then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<UserInfoBean> result) {
                        LogUtils.debug(TAG, "登录成功");
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        // The session is updated before setResult and finish, so the caller
                        // receives RESULT_OK only after the user is stored.
                        MagicSession.getInstance().login(result.data);
                        setResult(RESULT_OK);
                        finish();
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        LogUtils.debug(TAG, "登录失败");
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        if (CaptchaErrorHandle.handleCaptchaError(LoginActivity.this, e, newToken -> LoginActivity.this.captchaToken = newToken)) {
                            return null;
                        }
                        showErrorToast(e);
                        return null;

                    }
                });
    }

    /**
     * SMS-code login goes through AccountCenter.register, tagged TYPE_CAPTCHA_REGISTER, with the
     * same resolve and reject handling as loginWithPassword.
     */
    private void loginWithSmsCode(@Nullable String sid, @Nullable String token, @Nullable String captchaToken) {
        String phone = phoneInput.getText().toString();
        String code = regionCode.getText().toString();
        String verificationCode = passwordOrCodeInput.getText().toString();

        showNonCancelableProgress();
        captchaType = TYPE_CAPTCHA_REGISTER;
        AccountCenter.register(code, phone, null,
                verificationCode, sid, token, captchaToken, null, true)
                .then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<UserInfoBean> result) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        UserInfoBean data = result.data;
                        MagicSession.getInstance().login(data);
                        setResult(RESULT_OK);
                        finish();
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        if (CaptchaErrorHandle.handleCaptchaError(LoginActivity.this, e, newToken -> LoginActivity.this.captchaToken = newToken)) {
                            return null;
                        }
                        showErrorToast(e);
                        return null;
                    }
                });
    }

    /**
     * Sends only the identifiers each platform uses. WEIXIN sends openId with a null accessToken,
     * and every other platform sends accessToken with a null openId. uid is kept only for SINA.
     * For example, QQ sends accessToken and the channel name, with null openId and null uid.
     */
    private void loginWithThirdPartyToken(final SharePlatform platform, final LoginInfo loginInfo) {
        showNonCancelableProgress();

        String accessToken = loginInfo.getAccessToken();
        String openId = loginInfo.getOpenId();
        String typeName = ShareAndPrivacyUtil.getChannelName(platform);
        String uid = loginInfo.getUid();

        if (platform == SharePlatform.WEIXIN) {
            accessToken = null;
        } else {
            openId = null;
        }

        if (platform != SharePlatform.SINA) {
            uid = null;
        }

        AccountCenter.loginWithOauth(accessToken, openId, typeName, uid)
                .then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<UserInfoBean> result) {
                        Logger2.debug(TAG, "第三方授权完成, 并且不需要去绑定手机");
                        // The event is tracked before the isFinishing check, so it is recorded
                        // even when the activity is already closing.
                        StatisticsManager.trackLoginClick(loginFrom.withType(StatisticsManager.loginPlatformName(platform)).withVersion(1));
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        MagicSession.getInstance().login(result.data);
                        setResult(RESULT_OK);
                        finish();
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        Logger2.debug(TAG, "第三方授权失败");
                        StatisticsManager.trackLoginClick(loginFrom.withType(StatisticsManager.loginPlatformName(platform)).withVersion(0).withExtra(HttpErrors.getErrorMessage(e)));
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();

                        // Only a MagicException carries a network response body to inspect. If the
                        // body parses to code NEED_REG with non-null data, the third-party temp
                        // token and default nickname are passed to phone binding. Any other parsed
                        // body shows the error toast. Any exception while parsing or reading the
                        // body falls into the catch, which shows the same toast.
                        if (e instanceof MagicException) {
                            try {
                                String content = MagicApiResponse.parseContent(((MagicException) e).getNetworkResponse());
                                LoginNeedRegResult result = new Gson().fromJson(content, LoginNeedRegResult.class);
                                if ("NEED_REG".equals(result.getCode())) {
                                    LoginNeedRegResult.LoginNeedRegData data = result.getData();
                                    if (data != null) {
                                        String tempToken = data.getThirdTempToken();
                                        String nickname = data.getRegisterDefaultNickname();
                                        timerHelper.reset();
                                        LoginNavigator.startBindPhone(LoginActivity.this, tempToken, nickname);
                                        return null;
                                    }
                                }
                                showErrorToast(e);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                showErrorToast(e);
                            }
                            return null;
                        }

                        showErrorToast(e);
                        return null;
                    }
                });
    }

    /**
     * Runs on every finish, including successful logins, and sets cancelNormalLogin to true each
     * time. overridePendingTransition is called after super.finish so that it applies to this
     * exit.
     */
    @Override
    public void finish() {
        super.finish();
        LoginHint.cancelNormalLogin.setValue(true);
        if ("back".equals(finishModel)) {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
        }
    }

    /**
     * The state argument is not used. The title, left icon and right text are set up the same way
     * for every state.
     */
    @Override
    protected void onLaunchStateChanged(int state) {
        showTitleFor(R.id.login_title);
        if ("back".equals(finishModel)) {
            leftImageView.setImageResource(AppResources.mipmap.back);
        } else {
            leftImageView.setImageResource(AppResources.mipmap.close);
        }
        rightText.setVisibility(View.VISIBLE);
        // The right title text is labelled and coloured here, but its click handler is not set in
        // this method.
        rightText.setText("忘记密码");
        rightText.setTextColor(getResources().getColor(AppResources.color.grey2));
    }

    /**
     * For requests 202 and 205, the activity finishes only on RESULT_OK. For 204, it passes on any
     * result code and always finishes. Any other request is offered to ShareSdk first, and super
     * is called only when ShareSdk returns false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 202:
            case 205: {
                if (resultCode == RESULT_OK) {
                    setResult(resultCode);
                    finish();
                }
                break;
            }
            case 204: {
                setResult(resultCode);
                finish();
                break;
            }
            default: {
                if (!ShareSdk.onActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
    }

    /**
     * setContentView must run before the findViewById calls below. Each click listener calls
     * ClickHook before its action and SensorsDataAutoTrackHelper after it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ui.bindView(true);

        regionText = (TextView) findViewById(R.id.region_text);
        regionCode = (TextView) findViewById(R.id.region_code);
        passwordOrCodeInput = (EditText) findViewById(R.id.login_password_or_code);
        phoneInput = (EditText) findViewById(R.id.phone_editext);
        verificationCodeButton = (TextView) findViewById(R.id.get_verification_code);
        switchLoginButton = (TextView) findViewById(R.id.switchLogin);
        loginButton = (TextView) findViewById(R.id.login);
        qqLoginView = findViewById(R.id.login_qq);
        wechatLoginView = findViewById(R.id.login_wechat);

        findViewById(R.id.region_layout).setOnClickListener(view -> {
            ClickHook.onViewClick(view);
            openRegionPicker();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.to_register).setOnClickListener(view -> {
            ClickHook.onViewClick(view);
            openRegister();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.title_right_text).setOnClickListener(view -> {
            ClickHook.onViewClick(view);
            openVerifyPhone();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.switchLogin).setOnClickListener(view -> {
            ClickHook.onViewClick(view);
            switchLoginMode();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.login_weibo).setOnClickListener(view -> {
            ClickHook.onViewClick(view);
            onWeiboLoginClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.login_qq).setOnClickListener(view -> {
            ClickHook.onViewClick(view);
            onQqLoginClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.login_wechat).setOnClickListener(view -> {
            ClickHook.onViewClick(view);
            onWechatLoginClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.login_email).setOnClickListener(view -> {
            ClickHook.onViewClick(view);
            openEmailLogin();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.get_verification_code).setOnClickListener(view -> {
            ClickHook.onViewClick(view);
            requestVerificationCode();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.login).setOnClickListener(view -> {
            ClickHook.onViewClick(view);
            submitLogin();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The watchers are added before any text is typed, so both buttons follow the inputs from
        // the start. The initial code filter matches loginMode 2.
        phoneInput.addTextChangedListener(inputWatcher);
        passwordOrCodeInput.addTextChangedListener(inputWatcher);
        passwordOrCodeInput.setFilters(codeFilters);

        Window window = getWindow();
        // The login background drawable is applied only when StatusbarProxy.isFlyme returns false.
        if (!StatusbarProxy.isFlyme(window)) {
            window.setBackgroundDrawableResource(R.drawable.login_bg);
        }
        // These calls show or hide each OAuth entry together with its label.
        CommonUtils.setQqVisibility(this, qqLoginView, findViewById(R.id.login_qq_label));
        CommonUtils.setWxVisibility(this, wechatLoginView, findViewById(R.id.login_wechat_label));
        // Guards against a null loginFrom, so that trackShowLogin and later tracking calls always
        // have an event to chain on.
        if (loginFrom == null) {
            loginFrom = new LoginFromEvent();
        }
        StatisticsManager.trackShowLogin(loginFrom.withType("普通登录模式"));
    }

    @Override
    protected void onDestroy() {
        // Both watchers are detached before super.onDestroy, so they no longer refer to this
        // activity afterwards.
        phoneInput.removeTextChangedListener(inputWatcher);
        passwordOrCodeInput.removeTextChangedListener(inputWatcher);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it. The router-injected fields are
        // not re-read here.
        setIntent(intent);
    }
}
