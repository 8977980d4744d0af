/*
 * Runs the main sign-in screen: phone login by password or SMS code, QQ, WeChat and Weibo sign-in
 * through ShareSdk, and links to email login and registration. loginMode holds 1 for password or 2
 * for code; onSwitchClick flips it and reshapes the input field, and onLoginClick picks the
 * request type from it. Sending a code starts a 60-second timer from the base class, whose ticks
 * arrive in onTimeChange and block resending. Each successful login stores the user in
 * MagicSession, sets RESULT_OK and finishes with a top-to-bottom transition. A third-party account
 * that needs registration is sent to the registration flow instead.
 */
package com.bralalix.newstudios.account;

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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.login.LoginInfo;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.LoginNeedRegResult;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.dorrono.libs.basiclib.Logger2;
import com.ns.module.common.utils.CommonUtils;
import com.bralalix.newstudios.utils.Navigator;
import com.ns.module.common.utils.ResourceUtils;

import me.galterix.sbeauty.utils.StatusbarProxy;
import me.galterix.utils.async.resolver.DirectResolver;

public class LoginActivity extends BaseAccountActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.login)
    TextView mLoginBtn;
    @BindView(R.id.phone_editext)
    EditText mPhoneNumber;
    @BindView(R.id.login_password_or_code)
    EditText mPasswordOrCode;
    @BindView(R.id.region_text)
    TextView mRegionText;
    @BindView(R.id.get_verification_code)
    TextView mLoginSendCodeBtn;
    @BindView(R.id.region_code)
    TextView mRegionNumber;
    @BindView(R.id.switchLogin)
    TextView mSwitchLoginTv;
    @BindView(R.id.login_wechat)
    View mLoginWechat;
    @BindView(R.id.login_qq)
    View mLoginQQ;

    /**
     * Starts at 2, the code mode; onSwitchClick only ever assigns 1 or 2.
     */
    private int loginMode = 2;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Recomputes both buttons after any edit: login needs both fields non-empty, while sending
        // a code needs a valid number and an idle timer.
        @Override
        public void afterTextChanged(Editable s) {
            mLoginBtn.setEnabled(isLoginInputValid());
            mLoginSendCodeBtn.setEnabled(canSendCode());
        }
    };

    private void loginWith(SharePlatform socialPlatform) {
        // This dialog is cancelable, while the server requests below use non-cancelable ones.
        showLoading().setCancelable(true);
        // The SDK reports back through this callback, which passes the result on together with the
        // platform that was requested.
        ShareSdk.getLogin().login(this, socialPlatform, (platform, authorizeResultCode, errorMessage, result) -> {
            onAuthorizeResult(socialPlatform, platform, authorizeResultCode, errorMessage, result);
        });
    }

    private boolean isLoginInputValid() {
        return !TextUtils.isEmpty(mPhoneNumber.getText().toString()) && !TextUtils.isEmpty(mPasswordOrCode.getText().toString());
    }

    private boolean canSendCode() {
        // Also false while the resend timer runs, so a code cannot be requested again during the
        // countdown.
        return ShareAndPrivacyUtil.isValidPhoneOrCode(mRegionNumber.getText().toString(), mPhoneNumber.getText().toString()) && !timerHelper.isRunning();
    }

    private void onAuthorizeResult(SharePlatform socialPlatform, SharePlatform platform, int authorizeResultCode, String errorMessage, LoginInfo result) {
        // Returns without touching the dialog once the activity is finishing, since the callback
        // can arrive after the screen has started closing.
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        Logger2.info(TAG, authorizeResultCode + " " + errorMessage + " " + socialPlatform + " " + result);
        // 0: authorized, 1: authorization failed
        if (authorizeResultCode == 0) {
            loginWithThirdParty(platform, result);
        } else if (authorizeResultCode == 1) {
            showToastMessage(String.format("%s %s", ResourceUtils.getStringById(R.string.authorize_failed), errorMessage));
        }
    }

    private void loginWithThirdParty(SharePlatform socialPlatform, LoginInfo result) {
        showLoading().setCancelable(false);
        String thirdToken = result.getToken();
        String thirdOpenId = result.getOpenId();
        String thirdPlatform = ShareAndPrivacyUtil.getChannelName(socialPlatform);
        String thirdRefreshToken = result.getUid();
        // Each platform sends only some credentials: WeChat sends the openId but not the token,
        // other platforms send the token but not the openId, and the uid goes as refresh token
        // only for Weibo. For QQ that gives token set, openId null and refresh token null.
        if (socialPlatform == SharePlatform.WEIXIN) {
            thirdToken = null;
        } else {
            thirdOpenId = null;
        }
        if (socialPlatform != SharePlatform.SINA) {
            thirdRefreshToken = null;
        }
        AccountCenter.loginWithOauth(thirdToken, thirdOpenId, thirdPlatform, thirdRefreshToken).then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<UserInfoBean> result) {
                if (isFinishing()) {
                    return null;
                }
                Logger2.debug(TAG, "第三方授权完成, 并且不需要去绑定手机");
                dismissLoading();
                UserInfoBean userInfo = result.data;
                MagicSession.getInstance().login(userInfo);
                setResult(RESULT_OK);
                finish();
                return null;
            }

            @Override
            public Void reject(Exception reason) {
                Logger2.debug(TAG, "第三方授权失败");
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                // A MagicException carries the server response body, which is parsed as
                // LoginNeedRegResult to detect the NEED_REG code.
                if (reason instanceof MagicException) {
                    try {
                        String resultJson = MagicApiResponse.parseContent(((MagicException) reason).getNetworkResponse());
                        LoginNeedRegResult result = new Gson().fromJson(resultJson, LoginNeedRegResult.class);
                        // With NEED_REG and data present, the temporary third-party token and the
                        // suggested nickname go to the registration screen and no error is shown.
                        // NEED_REG without data, any other code, or a parse failure falls through
                        // to the error toast.
                        if ("NEED_REG".equals(result.getCode())) {
                            LoginNeedRegResult.LoginNeedRegData data = result.getData();
                            if (data != null) {
                                String thirdTempToken = data.getThirdTempToken();
                                String registerDefaultNickname = data.getRegisterDefaultNickname();
                                // Clears the base class's code timer before leaving for
                                // registration.
                                timerHelper.reset();
                                Navigator.startThirdPartyRegister(LoginActivity.this, thirdTempToken, registerDefaultNickname);
                                return null;
                            }
                        }
                        showErrorToast(reason);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorToast(reason);
                    }
                } else {
                    showErrorToast(reason);
                }
                return null;
            }
        });
    }

    @Override
    public void onPrefixSelected(String name, String prefix) {
        mRegionText.setText(name);
        mRegionNumber.setText(prefix);
        // A new prefix can change whether the number validates, so the send button is rechecked;
        // the login button does not depend on the prefix.
        mLoginSendCodeBtn.setEnabled(canSendCode());
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish(), so every close of this screen, including the login success
        // paths, animates with these resources.
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Starts true so codes 202, 204 and 205 never reach super; other codes go to ShareSdk
        // first and reach super only when ShareSdk returns false.
        boolean handledByShare = true;
        switch (requestCode) {
            case 202:
            case 205:
                // For 202 and 205 only a success closes this screen with that result; 204 closes
                // it with whatever result came back.
                if (resultCode == RESULT_OK) {
                    setResult(resultCode);
                    finish();
                }
                break;
            case 204:
                setResult(resultCode);
                finish();
                break;
            default:
                handledByShare = ShareSdk.onActivityResult(requestCode, resultCode, data);
        }
        if (!handledByShare) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ui.bindView(true);
        setToolbarStyle(31);

        mPhoneNumber.addTextChangedListener(textWatcher);
        mPasswordOrCode.addTextChangedListener(textWatcher);
        Window window = getWindow();
        // The login_bg window background is skipped when StatusbarProxy reports a Flyme window.
        if (!StatusbarProxy.isFlyme(window)) {
            window.setBackgroundDrawableResource(R.drawable.login_bg);
        }
        CommonUtils.updateQqVisibility(this, mLoginQQ, findViewById(R.id.login_qq_label));
        CommonUtils.updateWxVisibility(this, mLoginWechat, findViewById(R.id.login_wechat_label));
    }

    @Override
    protected void onDestroy() {
        mPhoneNumber.removeTextChangedListener(textWatcher);
        mPasswordOrCode.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    @OnClick(R.id.login_email)
    void onEmailLoginClick() {
        Navigator.startEmailLogin(this);
    }

    @OnClick(R.id.login)
    void onLoginClick() {
        String phoneNumber = mPhoneNumber.getText().toString();
        String regionCode = mRegionNumber.getText().toString();
        String passwordOrCode = mPasswordOrCode.getText().toString();
        // The number is validated together with the region prefix; the password or code is only
        // required to be non-empty, and that check is done by the watcher.
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(regionCode, phoneNumber)) {
            showToastMessage(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            return;
        }
        String account = null;
        String password = null;
        String verificationCode = null;
        String loginType;
        // Mode 1 sends type "phone" with the text as the password, and mode 2 sends "captcha" with
        // it as the code. Any other value would send "captcha" with the text in both slots.
        // account stays null on every path.
        switch (loginMode) {
            case 1:
                loginType = "phone";
                password = passwordOrCode;
                break;
            case 2:
                loginType = "captcha";
                verificationCode = passwordOrCode;
                break;
            default:
                loginType = "captcha";
                password = passwordOrCode;
                verificationCode = passwordOrCode;
                break;
        }
        showLoading().setCancelable(false);
        // Outcome handling matches the third-party path, without the NEED_REG check.
        AccountCenter.loginByCredentials(loginType, regionCode, phoneNumber, account, password, verificationCode).then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<UserInfoBean> result) {
                Logger2.debug(TAG, "登录成功");
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                UserInfoBean userInfo = result.data;
                MagicSession.getInstance().login(userInfo);
                setResult(RESULT_OK);
                finish();
                return null;
            }

            @Override
            public Void reject(Exception reason) {
                Logger2.debug(TAG, "登录失败");
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                showErrorToast(reason);
                return null;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls see it when this instance is reused.
        setIntent(intent);
    }

    @OnClick(R.id.login_qq)
    void onQQLoginClick() {
        loginWith(SharePlatform.QQ);
    }

    @OnClick(R.id.region_code)
    void onRegionClick() {
        Navigator.startRegionSelect(this);
    }

    @OnClick(2131363368)
    void onRegisterClick() {
        Navigator.startRegister(this);
    }

    @OnClick(R.id.get_verification_code)
    void onSendCodeClick() {
        String regionCode = mRegionNumber.getText().toString();
        String phoneNumber = mPhoneNumber.getText().toString();
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(regionCode, phoneNumber)) {
            showToastMessage(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            return;
        }
        showLoading().setCancelable(false);
        AccountCenter.sendVerifyCode(4, regionCode, phoneNumber, null, null, null).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> result) {
                Logger2.debug(TAG, "登录页面 请求发送验证码 成功");
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                // On success the 60-second countdown starts, and the code field becomes the base
                // class's pending focus view with pendingShowInput set.
                timerHelper.startTimer(60L);
                pendingShowInput = true;
                pendingFocusView = mPasswordOrCode;
                return null;
            }

            @Override
            public Void reject(Exception reason) {
                Logger2.debug(TAG, "登录页面 请求发送验证码 失败");
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                showErrorToast(reason);
                return null;
            }
        });
    }

    @OnClick(R.id.switchLogin)
    void onSwitchClick() {
        // Each press flips between the two modes; the field is cleared so text typed for one mode
        // is not sent as the other.
        switch (loginMode) {
            case 1:
                // Phone -> Verification
                mSwitchLoginTv.setText(ResourceUtils.getStringById(R.string.password_login));
                mLoginSendCodeBtn.setVisibility(View.VISIBLE);
                mPasswordOrCode.setHint(ResourceUtils.getStringById(R.string.verification_code));
                mPasswordOrCode.setText("");
                // Code mode takes digits only, capped at six characters by the length filter.
                mPasswordOrCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                mPasswordOrCode.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(6)
                });
                loginMode = 2;
                break;
            case 2:
                // Verification -> Phone
                mSwitchLoginTv.setText(ResourceUtils.getStringById(R.string.verification_login));
                mLoginSendCodeBtn.setVisibility(View.GONE);
                mPasswordOrCode.setHint(ResourceUtils.getStringById(R.string.password));
                mPasswordOrCode.setText("");
                mPasswordOrCode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                // An empty filter array removes the six-digit cap set in code mode.
                mPasswordOrCode.setFilters(new InputFilter[0]);
                loginMode = 1;
                break;
        }
    }

    @Override
    public void onTimeChange(long remainSeconds) {
        if (mLoginSendCodeBtn != null) {
            // Example: 42 seconds remaining shows "42s" with the button disabled; at 0 the button
            // is enabled and its send label restored, without rechecking the phone number.
            if (remainSeconds > 0) {
                mLoginSendCodeBtn.setEnabled(false);
                mLoginSendCodeBtn.setText(String.format("%ss", remainSeconds));
            } else {
                mLoginSendCodeBtn.setEnabled(true);
                mLoginSendCodeBtn.setText(ResourceUtils.getStringById(R.string.send_verification_code));
            }
        }
    }

    @OnClick(R.id.login_wechat)
    void onWechatLoginClick() {
        loginWith(SharePlatform.WEIXIN);
    }

    @OnClick(R.id.login_weibo)
    void onWeiboLoginClick() {
        loginWith(SharePlatform.SINA);
    }
}
