/*
 * Runs phone-number registration in two modes, chosen by the KEY_FROM_CHANGE_ACCOUNT extra: the
 * normal mode asks for a nickname and registers through AccountCenter.register, while the
 * account-change mode hides the nickname and posts phone, SMS code and cid to the real-name
 * register endpoint. Text watchers keep the send-code and register buttons in step with the
 * inputs, sendCaptcha requests the SMS code and starts the countdown, and onRegisterClick
 * validates the form and submits it. captchaAction records which of the two requests was started
 * last, so onCaptchaResult can repeat that request with the captcha results and the captchaToken
 * saved by CaptchaErrorHandle. A normal registration finishes only after the supplement web page
 * returns in onActivityResult, where the stored user info is logged into MagicSession.
 */
package com.ns.module.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.ns.module.account.AccountCenter;
import com.ns.module.account.BaseAccountActivity;
import com.ns.module.account.CaptchaErrorHandle;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.ns.module.common.utils.StatisticsManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.route.WebRouter;
import hook.ViewClickHook;

import me.galterix.utils.async.resolver.DirectResolver;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseAccountActivity {

    private static final String TAG = "RegisterActivity";

    /**
     * Intent extra keys read in onCreate: KEY_CID holds the cid sent with the real-name register
     * request, and KEY_FROM_CHANGE_ACCOUNT selects the account-change mode, which defaults to
     * false when the extra is absent.
     */
    public static final String KEY_CID = "cid";
    public static final String KEY_FROM_CHANGE_ACCOUNT= "is_from_account";


    /**
     * The two values of captchaAction, which tell onCaptchaResult whether to resend the SMS code
     * or resubmit the registration.
     */
    private static final String TYPE_CAPTCHA_SEND_CODE = "captcha_send_code";
    private static final String TYPE_CAPTCHA_REGISTER = "captcha_register";

    /**
     * Request code for the supplement web page opened after a normal registration;
     * onActivityResult matches it to log in and finish.
     */
    private static final int REQUEST_CODE_COMPLETE_ACCOUNT_INFO = 1001;

    EditText nickEdit;
    View nickDivider;
    EditText phoneEdit;
    TextView sendCodeButton;
    EditText codeEdit;
    TextView regionNameText;
    TextView regionCodeText;
    TextView registerButton;
    ImageView acceptCheckBox;

    /**
     * 是否来自账号更换
     */
    private boolean fromAccountChange;

    /**
     * 账号更换中的cid
     */
    private String cid;

    /**
     * Set once the user changes the nickname field; after that, a successful code send no longer
     * overwrites the field with the phone-based default.
     */
    private boolean nicknameEdited;
    /**
     * True only while sendCaptcha writes the default nickname, so nicknameWatcher can tell that
     * write apart from a user edit.
     */
    private boolean autoFillingNickname;

    /**
     * Stays null until the first send or submit, so a captcha result that arrives before either of
     * them does nothing.
     */
    private String captchaAction = null;

    /**
     * User info from a successful normal registration, kept until the supplement page returns and
     * then passed to MagicSession.login.
     */
    private UserInfoBean userInfo = null;

    /**
     * Attached to the phone and code fields, and also to the nickname field in normal mode; every
     * edit recomputes both button states, so the send button also reflects the countdown state at
     * that moment.
     */
    private final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            registerButton.setEnabled(isRegisterInputValid());
            sendCodeButton.setEnabled(isSendCodeEnabled());
        }
    };

    //昵称变化监听器
    private final TextWatcher nicknameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // setText on the nickname field calls this watcher synchronously, so the flag raised
            // around that call keeps the automatic default from counting as a user edit.
            if (!autoFillingNickname) {
                nicknameEdited = true;
            }
        }
    };

    /**
     * 输入校验
     */
    private boolean isRegisterInputValid() {
        // In account-change mode the nickname field is hidden, so the nickname starts out valid
        // and only phone and code must be non-empty; a nickname made only of spaces counts as
        // empty because of trim.
        boolean validateNick = true;
        if (!fromAccountChange) {
            String nickname = nickEdit.getText().toString().trim();
            validateNick = !TextUtils.isEmpty(nickname);
        }
        return validateNick && !TextUtils.isEmpty(phoneEdit.getText().toString()) && !TextUtils.isEmpty(codeEdit.getText().toString());
    }

    /**
     * 校验是否可以获取验证码
     */
    private boolean isSendCodeEnabled() {
        String phone = phoneEdit.getText().toString();
        String regionCode = regionCodeText.getText().toString();
        // Requires a valid phone for the chosen region code and no running countdown, so the
        // button stays disabled while the countdown runs even if the phone is edited.
        return ShareAndPrivacyUtil.isValidPhoneOrCode(regionCode, phone) && !timerHelper.isRunning();
    }

    void onSendCodeClick() {
        // The first attempt carries no captcha data; if the server demands a captcha,
        // onCaptchaResult calls sendCaptcha again with the results.
        sendCaptcha(null, null, null);
    }

    /**
     * 提交账户更换季的注册
     */
    private void submitRealNameRegister(@Nullable String captchaRandStr, @Nullable String captchaTicket, @Nullable final String captchaState) {

        // The fields are read when the request is submitted, so a retry from onCaptchaResult sends
        // whatever the fields hold at that time.
        final String phone = phoneEdit.getText().toString();
        final String regionCode = regionCodeText.getText().toString();
        final String code = codeEdit.getText().toString();
        showNonCancelableProgress();

        // cid comes from the launch intent and is sent as read, possibly null; the captcha
        // parameters are null on the first attempt and filled in on a retry.
        AccountCenter.fetchUserInfoWithSession(MagicApiRequest
                        .builder(UserInfoBean.class)
                        .url(ApiConfig.USER_VERIFY_REAL_NAME_REGISTER_REAL_NAME)
                        .param("regionCode", regionCode)
                        .param("phone", phone)
                        .param("cid", cid)
                        .param("smsCaptcha", code)
                        .param("randStr", captchaRandStr)
                        .param("ticket", captchaTicket)
                        .param("captchaState", captchaState))
                .then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
                    @Override
                    public Void reject(Exception error) {
                        // The request may complete after the screen has begun to close; returning
                        // early keeps the callback from touching a finishing activity.
                        if (isFinishing()) {
                            return null;
                        }

                        dismissProgress2();

                        RegisterActivity activity = RegisterActivity.this;
                        // A captcha error is handled elsewhere and shows no toast. Its state is
                        // kept in captchaToken so the retry from onCaptchaResult can send it
                        // back.
                        if (CaptchaErrorHandle.handleCaptchaError(activity, error, state -> activity.captchaToken = state)) {
                            return null;
                        }
                        showErrorToast(error);
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<UserInfoBean> response) {
                        if (isFinishing()) {
                            return null;
                        }

                        dismissProgress2();
                        // Unlike the normal flow, no supplement page is opened: the caller gets
                        // RESULT_OK at once.
                        setResult(RESULT_OK);
                        finish();
                        return null;
                    }
                });
    }

    /**
     * 常规注册时候提交
     */
    private void submitRegister(@Nullable String captchaRandStr, @Nullable String captchaTicket, @Nullable final String captchaState) {
        final String phone = phoneEdit.getText().toString();
        final String regionCode = regionCodeText.getText().toString();
        final String code = codeEdit.getText().toString();
        // The nickname is trimmed here, matching the checks in isRegisterInputValid and
        // onRegisterClick.
        String nickname = nickEdit.getText().toString().trim();
        showNonCancelableProgress();

        // The captcha arguments follow the same pattern as in the real-name flow: null on the
        // first attempt, filled in by the retry from onCaptchaResult.
        AccountCenter
                .register(regionCode, phone, nickname, code, captchaTicket, captchaRandStr, captchaState, null, false)
                .then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
                    @Override
                    public Void reject(Exception error) {
                        if (isFinishing()) {
                            return null;
                        }

                        dismissProgress2();

                        RegisterActivity activity = RegisterActivity.this;
                        if (CaptchaErrorHandle.handleCaptchaError(activity, error, state -> activity.captchaToken = state)) {
                            return null;
                        }

                        showErrorToast(error);
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<UserInfoBean> response) {
                        // This is logged before the finishing check, so it is written even when
                        // the screen has already closed.
                        LogUtils.log(TAG, "注册成功");
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        // The user info is stored rather than logged in here; the session login
                        // happens in onActivityResult once the web page returns.
                        userInfo = response.data;
                        LogUtils.log(TAG, "调起完善个人信息页面");
                        // The redirect_uri is URL-encoded: %2F is '/', so the path passed on is
                        // /settings/supplement.
                        String url = ApiConfig.HTTP_BASE_PASSPORT_URL + "/login?redirect_uri=%2Fsettings%2Fsupplement";
                        WebRouter.openWebWithoutShareForResult(RegisterActivity.this, REQUEST_CODE_COMPLETE_ACCOUNT_INFO, url, "欢迎来到示例站", true);
                        return null;
                    }
                });
    }


    /**
     * Checks run in order: phone, then nickname (normal mode only), then agreement. The first
     * failure shows its message, reports it with trackRegisterClick(0, message) and stops;
     * trackRegisterClick(1, null) is sent only when all checks pass.
     */
    void onRegisterClick() {
        String phone = phoneEdit.getText().toString();
        String code = regionCodeText.getText().toString();

        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(code, phone)) {
            int strId = LoginResources.StringIds.wrong_phone_toast;
            showToast(ResourceUtils.getStringById(strId));
            StatisticsManager.trackRegisterClick(0, getResources().getString(strId));
            return;
        }

        if (!fromAccountChange) {
            String nickname = nickEdit.getText().toString().trim();
            if (TextUtils.isEmpty(nickname.trim())) {
                int strId = LoginResources.StringIds.nickname_cannot_null;
                showToast(ResourceUtils.getStringById(strId));
                StatisticsManager.trackRegisterClick(0, getResources().getString(strId));
                return;
            }
        }

        if (!acceptCheckBox.isSelected()) {
            int strId = LoginResources.StringIds.user_accept_protocols;
            showToastRes(strId);
            StatisticsManager.trackRegisterClick(0, getResources().getString(strId));
            return;
        }

        StatisticsManager.trackRegisterClick(1,null);
        // Set before submitting, so a captcha demanded by this request is answered by resubmitting
        // rather than by resending the code.
        captchaAction = TYPE_CAPTCHA_REGISTER;

        // 注册
        if(fromAccountChange) { //注册时如果是来自于【更换账号】页面的走我们的注册逻辑
            submitRealNameRegister(null, null,null);
        }else {
            // 一般注册
            submitRegister(null, null, null);

        }

    }

    void openRegionPicker() {
        app.stats.LoginNavigator.startSelectRegion(RegisterActivity.this);
    }

    void toggleAcceptProtocol() {
        // The selected state of this ImageView is the agreement flag that onRegisterClick checks;
        // both the label and the image toggle it.
        acceptCheckBox.setSelected(!acceptCheckBox.isSelected());
    }

    void openUserProtocol() {
        app.stats.LoginHint.startAgreementWeb.setValue(true);
    }

    @Override
    protected void exitActivity() {
        ui.hideInputMethod();
        super.exitActivity();
    }

    /**
     * The phone is validated again because this method is also called from onCaptchaResult, where
     * the fields may have changed since the button was enabled; an invalid number only shows a
     * toast.
     */
    private void sendCaptcha(@Nullable String captchaRandStr, @Nullable String captchaTicket, @Nullable String captchaState) {
        final String phone = phoneEdit.getText().toString();
        final String regionCode = regionCodeText.getText().toString();

        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(regionCode, phone)) {
            showToast(ResourceUtils.getStringById(LoginResources.StringIds.wrong_phone_toast));
            return;
        }

        //抽离出成功失败的回调
        Runnable onSuccess = ()->{
            LogUtils.log(TAG,"注册页面 请求发送验证码 成功");
            dismissProgress2();
            // Starts the countdown; isSendCodeEnabled reports false while it runs.
            timerHelper.startTimer(60);
            //弹出键盘
            showInputOnFocus = true;
            inputView = codeEdit;

            if (!fromAccountChange && !nicknameEdited) {

                // Example: phone 13800001234 gives the nickname 示例站用户1234; a phone under 4
                // characters leaves the field unchanged.
                if (phone.length() >= 4) {
                    autoFillingNickname = true;
                    try {
                        nickEdit.setText("示例站用户" + phone.substring(phone.length() - 4)); //使用电话号码后4位作为用户名
                    } finally {
                        autoFillingNickname = false;
                    }
                }
            }
        };
        // Only closes the progress dialog; the caller then chooses between captcha handling and an
        // error toast.
        Runnable onFail = ()->{
            LogUtils.log(TAG,"注册页面 请求发送验证码 失败");
            if (isFinishing()) {
                return;
            }
            dismissProgress2();
        };

        showNonCancelableProgress();
        // Recorded before the request, so a captcha demanded by the send is answered by calling
        // sendCaptcha again.
        captchaAction = TYPE_CAPTCHA_SEND_CODE;

        //区分出是否来自于【更换账号】页面的来源
        if(fromAccountChange) {
            // The account-change and normal modes call different AccountCenter send methods with
            // different fixed first arguments; both share the same success and failure handling.
            AccountCenter
                    .sendVerifyCodeText("11B", regionCode, phone, captchaRandStr, captchaTicket, captchaState)
                    .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                        @Override
                        public Void resolve(MagicApiResponse<JsonElement> response) {
                            if (isFinishing()) {
                                return null;
                            }

                            onSuccess.run();

                            return null;
                        }

                        @Override
                        public Void reject(Exception error) {
                            if (isFinishing()) {
                                return null;
                            }

                            // onFail closes the progress dialog before a captcha prompt or an
                            // error toast can appear.
                            onFail.run();

                            RegisterActivity activity = RegisterActivity.this;
                            if (CaptchaErrorHandle.handleCaptchaError(activity, error, state -> activity.captchaToken = state)) {
                                return null;
                            }

                            showErrorToast(error);
                            return null;
                        }
                    });
        }else {

            AccountCenter
                    .sendVerifyCode(5, regionCode, phone, captchaRandStr, captchaTicket, captchaState)
                    .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                        @Override
                        public Void resolve(MagicApiResponse<JsonElement> response) {
                            if (isFinishing()) {
                                return null;
                            }
                            onSuccess.run();
                            return null;
                        }

                        @Override
                        public Void reject(Exception error) {
                            if (isFinishing()) {
                                return null;
                            }

                            onFail.run();
                            RegisterActivity activity = RegisterActivity.this;
                            if (CaptchaErrorHandle.handleCaptchaError(activity, error, state -> activity.captchaToken = state)) {
                                return null;
                            }

                            showErrorToast(error);
                            return null;
                        }
                    });
        }
    }


    @Override
    protected void onLaunchStateChanged(int strId) {
        // strId is ignored; the title is always the register title.
        showTitleFor(LoginResources.Id.register_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COMPLETE_ACCOUNT_INFO) {
            LogUtils.log(TAG, "完善个人信息页面完成");
            // userInfo is null if no normal registration succeeded. The result is still RESULT_OK
            // and the screen still finishes, whatever resultCode the web page returned.
            if (userInfo != null) {
                MagicSession.getInstance().login(userInfo);
            }
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LoginResources.Layout2.activity_register);
        ui.bindView(true);
        nickEdit = findViewById(LoginResources.Id.register_nick);
        nickDivider = findViewById(LoginResources.Id.register_nick_divider);

        phoneEdit = findViewById(LoginResources.Id.phone_editext);
        sendCodeButton = findViewById(LoginResources.Id.get_verification_code);
        codeEdit = findViewById(LoginResources.Id.verification_code_edit);
        regionNameText = findViewById(LoginResources.Id.region_text);
        regionCodeText = findViewById(LoginResources.Id.region_code);
        registerButton = findViewById(LoginResources.Id.register);
        acceptCheckBox = findViewById(LoginResources.Id.selector_accept);

        // Each click listener calls ViewClickHook before its handler and SensorsData tracking
        // after it.
        findViewById(LoginResources.Id.region_layout).setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            openRegionPicker();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(LoginResources.Id.get_verification_code).setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            onSendCodeClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(LoginResources.Id.click_accept).setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            toggleAcceptProtocol();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(LoginResources.Id.selector_accept).setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            toggleAcceptProtocol();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(LoginResources.Id.user_protocols).setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            openUserProtocol();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(LoginResources.Id.register).setOnClickListener(v -> {
            ViewClickHook.onClick(v);
            onRegisterClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Phone and code always feed the button states; the nickname field is added below only
        // when it is shown.
        phoneEdit.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);

        StatisticsManager.trackShowRegister();
        // A missing extra means normal mode; cid may be null.
        fromAccountChange = getIntent().getBooleanExtra(KEY_FROM_CHANGE_ACCOUNT,false);
        cid = getIntent().getStringExtra(KEY_CID);
        //非账户变更的注册页面显示用户名
        if (!fromAccountChange) {
            nickEdit.setVisibility(View.VISIBLE);
            nickDivider.setVisibility(View.VISIBLE);
            nickEdit.addTextChangedListener(inputWatcher);
            nickEdit.addTextChangedListener(nicknameWatcher);
        }else {
            nickEdit.setVisibility(View.GONE);
            nickDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors onCreate, where the nickname watchers were added only in normal mode.
        if (!fromAccountChange) {
            nickEdit.removeTextChangedListener(inputWatcher);
            nickEdit.removeTextChangedListener(nicknameWatcher);
        }
        phoneEdit.removeTextChangedListener(inputWatcher);
        codeEdit.removeTextChangedListener(inputWatcher);
        super.onDestroy();
    }

    @Override
    public void onTimeChange(long count) {
        if (sendCodeButton != null) {
            // Example: a count of 42 disables the button and shows "42s"; zero or less re-enables
            // the button and restores the send label.
            if (count > 0) {
                sendCodeButton.setEnabled(false);

                sendCodeButton.setText(String.format("%ss", count));
            } else {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(ResourceUtils.getStringById(LoginResources.StringIds.send_verification_code));
            }
        }
    }

    @Override
    protected void onCaptchaResult(@Nullable String captchaRandStr, @Nullable String captchaTicket) {

        // Repeats the request named by captchaAction, passing the captcha results plus the
        // captchaToken stored by the last captcha error; any other value, including null, is
        // ignored.
        if (TYPE_CAPTCHA_SEND_CODE.equals(captchaAction)) {

            sendCaptcha(captchaRandStr, captchaTicket, captchaToken);

        } else if (TYPE_CAPTCHA_REGISTER.equals(captchaAction)) {

        // 注册
        if(fromAccountChange) { //注册时如果是来自于【更换账号】页面的走我们的注册逻辑
            submitRealNameRegister(captchaRandStr, captchaTicket,captchaToken);
        }else {
            // 一般注册
            submitRegister(captchaRandStr, captchaTicket, captchaToken);
        }

        }
    }


    @Override
    public void onAreaCodeResult(String areaName, String areaCode) {
        regionNameText.setText(areaName);
        regionCodeText.setText(areaCode);
        // The region code feeds phone validation, so the send button is re-evaluated whenever the
        // region code changes.
        sendCodeButton.setEnabled(isSendCodeEnabled());
    }

}
