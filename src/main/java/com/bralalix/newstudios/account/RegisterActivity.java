/*
 * Drives phone-number registration. The user enters a nickname, a phone number with a region
 * prefix and an SMS code, and the screen submits them through AccountCenter.register. One
 * TextWatcher on the three inputs enables the register button only when all three are non-empty.
 * It enables the send-code button only when the number is valid and no countdown is running.
 * Sending a code starts a 60-second countdown through timerHelper, whose ticks arrive in
 * onTimeChange. If a registration fails with NEED_CAPTCHA, the returned captcha state is stored
 * and the captcha popup is opened, and onActivityResult resubmits the same form with the popup's
 * ticket, random string and the stored state.
 */
package com.bralalix.newstudios.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.captchasdk.TCaptchaPopupActivity;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.RegisterCaptchaStateResult;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.dorrono.libs.basiclib.Logger2;
import app.route.WebRouter;
import app.stats.LoginNavigator;
import com.ns.module.common.utils.ResourceUtils;

import me.galterix.utils.async.resolver.DirectResolver;

import org.json.JSONObject;

/**
 * timerHelper, pendingShowInput, pendingFocusView, ui and the loading and toast helpers are not
 * declared here, so they come from BaseAccountActivity or its ancestors.
 */
public class RegisterActivity extends BaseAccountActivity {

    private static final String TAG = RegisterActivity.class.getSimpleName();

    /**
     * Its selected state stands for acceptance of the user protocols; onAcceptSelectorClick flips
     * it and onRegisterClick refuses to submit while it is unselected.
     */
    @BindView(R.id.selector_accept)
    ImageView mAcceptSelector;
    @BindView(R.id.register)
    TextView mRegisterBtn;
    @BindView(R.id.get_verification_code)
    TextView mSendCodeBtn;

    @BindView(R.id.phone_editext)
    EditText mPhoneNumber;
    @BindView(R.id.verification_code_edit)
    EditText mVerificationCode;
    @BindView(R.id.register_nick)
    EditText mNickName;

    @BindView(R.id.region_text)
    TextView mRegionText;
    /**
     * Holds the dialling prefix last set by onPrefixSelected; it is read as the region for phone
     * validation and for both server requests.
     */
    @BindView(R.id.region_code)
    TextView mRegionNumber;

    /**
     * 输入信息填写是否完成
     */
    private boolean isFormFilled() {
        // The nickname is not trimmed here, so a nickname of only spaces enables the button;
        // onRegisterClick trims it and rejects it with a toast.
        return !TextUtils.isEmpty(mNickName.getText().toString()) &&
                !TextUtils.isEmpty(mPhoneNumber.getText().toString()) &&
                !TextUtils.isEmpty(mVerificationCode.getText().toString());
    }

    /**
     * 是否可以发送验证码
     * 1. 手机号码有效
     * 2. 没有其他正在倒计时任务
     */
    private boolean canSendCode() {
        // Both parts must hold, so while a countdown runs, typing a valid number cannot re-enable
        // the button that onTimeChange disabled.
        return ShareAndPrivacyUtil.isValidPhoneOrCode(mRegionNumber.getText().toString(), mPhoneNumber.getText().toString()) &&
                !timerHelper.isRunning();
    }

    /**
     * Set only in the NEED_CAPTCHA branch of submitRegister's failure handler and read when the
     * captcha popup returns; it stays null until then.
     */
    private String captchaState;

    /**
     * On the first attempt ticket, randstr and captchaState are all null; after the captcha is
     * solved, onActivityResult calls this again with all three filled.
     */
    private void submitRegister(String ticket, String randstr, String captchaState){
        final String phone = mPhoneNumber.getText().toString();
        final String region = mRegionNumber.getText().toString();
        final String verificationCode = mVerificationCode.getText().toString();
        final String nickName = mNickName.getText().toString();
        // A non-cancelable dialog keeps the user from leaving or resubmitting until one of the
        // callbacks below dismisses it.
        showLoading().setCancelable(false);
        AccountCenter.register(region, phone, nickName, verificationCode,randstr,ticket,captchaState,null, true).then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<UserInfoBean> response) {
                Logger2.debug(TAG, "注册成功");
                // If the activity is finishing, the callback does nothing at all, including the
                // session login below.
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                UserInfoBean data = response.data;
                // The session is logged in before RESULT_OK is set, so the caller already sees a
                // logged-in user when it handles the result.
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
                dismissLoading();
                try {
                    // Only a VolleyError carries a network response body to inspect; any other
                    // exception goes straight to the generic error toast.
                    if(e instanceof VolleyError){
                        NetworkResponse networkResponse = ((VolleyError) e).networkResponse;
                        String responseContent = MagicApiResponse.parseContent(networkResponse);
                        Gson gson = new Gson();
                        // If the body is missing or not parseable, result can be null and getCode
                        // throws; the catch below then shows the same toast as an ordinary
                        // failure.
                        RegisterCaptchaStateResult result = gson.fromJson(responseContent, RegisterCaptchaStateResult.class);
                        if("NEED_CAPTCHA".equals(result.getCode())){
                            RegisterCaptchaStateResult.CaptchaState data = result.getData();
                            if(data != null){
                                // Kept on the activity because the captcha result arrives later,
                                // in onActivityResult, outside this callback.
                                RegisterActivity.this.captchaState = data.getCaptchaState();
                                Intent captchaIntent = new Intent(RegisterActivity.this, TCaptchaPopupActivity.class);
                                captchaIntent.putExtra("appid", "YOUR_CAPTCHA_APP_ID");
                                // 215 is the request code that onActivityResult matches to
                                // resubmit the registration.
                                startActivityForResult(captchaIntent, 215);
                                return null;
                            }
                        }
                    }
                    Logger2.debug(TAG, "注册失败");
                    showErrorToast(e);
                } catch (Exception e1){
                    e1.printStackTrace();
                    showErrorToast(e);
                }
                return null;
            }
        });

    }


    /**
     * 发送验证码按钮的倒计时
     * 按钮是否可用跟随条件改变
     * (见 {@link #canSendCode()})
     */
    @Override
    public void onTimeChange(long seconds) {
        // The binding's unbind sets this field to null, so a tick that arrives after unbinding is
        // ignored here.
        if (mSendCodeBtn != null) {
            if (seconds > 0) {
                mSendCodeBtn.setEnabled(false);
                // A tick of 42 seconds shows "42s"; the label and enabled state return once
                // seconds reaches 0.
                mSendCodeBtn.setText(String.format("%ss", seconds));
            } else {
                mSendCodeBtn.setEnabled(true);
                mSendCodeBtn.setText(ResourceUtils.getStringById(R.string.send_verification_code));
            }
        }
    }

    /**
     * EditText监听, 检查注册是否可用
     * btn(注册)
     * (见 {@link #isFormFilled()})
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
            // This runs after an edit to any of the three watched fields and refreshes both
            // buttons together.
            mRegisterBtn.setEnabled(isFormFilled());
            // 发送验证码按钮监听
            mSendCodeBtn.setEnabled(canSendCode());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The listener registration below needs the bound views, so binding must come first.
        ui.bindView(true);
        setToolbarStyle(33);
        mNickName.addTextChangedListener(textWatcher);
        mPhoneNumber.addTextChangedListener(textWatcher);
        mVerificationCode.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        // Detaches the same watcher instance that onCreate added to each field.
        mNickName.removeTextChangedListener(textWatcher);
        mPhoneNumber.removeTextChangedListener(textWatcher);
        mVerificationCode.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    /**
     * The watcher does not observe mRegionNumber, so a prefix change has to refresh the send-code
     * button itself, because validity depends on both prefix and number.
     */
    @Override
    public void onPrefixSelected(String prefixText, String prefixCode) {
        mRegionText.setText(prefixText);
        mRegionNumber.setText(prefixCode);
        // 发送验证码按钮监听
        mSendCodeBtn.setEnabled(canSendCode());
    }

    /**
     * 发送短信验证码
     */
    @OnClick(R.id.get_verification_code)
    void onSendCodeClick() {
        final String phone = mPhoneNumber.getText().toString();
        final String region = mRegionNumber.getText().toString();
        // Repeats the phone part of canSendCode without the timer check, and shows a toast instead
        // of silently doing nothing.
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(region, phone)) {
            showToastMessage(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            return;
        }
        showLoading().setCancelable(false);
        AccountCenter.sendVerifyCode(5, region, phone, null, null, null).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> response) {
                Logger2.debug(TAG, "注册页面 请求发送验证码 成功");
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                // Starts a 60-second countdown; onTimeChange keeps the button disabled and
                // labelled with the remaining seconds until it reaches 0.
                timerHelper.startTimer(60L);
                // 短信发送成功后, 键盘弹出到验证码输入框
                pendingShowInput = true;
                pendingFocusView = mVerificationCode;
                return null;
            }

            @Override
            public Void reject(Exception e) {
                Logger2.debug(TAG, "注册页面 请求发送验证码 失败");
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                showErrorToast(e);
                return null;
            }
        });
    }

    @OnClick(R.id.region_layout)
    void onRegionClick() {
        LoginNavigator.startSelectRegion(this);
    }

    @Override
    protected void back() {
        // Hides the soft keyboard before the base class handles leaving the screen.
        ui.hideInputMethod();
        super.back();
    }

    @OnClick(R.id.register)
    void onRegisterClick(){
        // Checks run in order: phone validity, then the trimmed nickname, then protocol
        // acceptance, and the first failing check shows its own message. The verification code is
        // not checked here, since the button's enabled state from isFormFilled covers it.
        String phone = mPhoneNumber.getText().toString();
        String region = mRegionNumber.getText().toString();
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(region, phone)) {
            showToastMessage(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            return;
        }
        if (TextUtils.isEmpty(mNickName.getText().toString().trim())) {
            showToastMessage(ResourceUtils.getStringById(R.string.nickname_cannot_null));
            return;
        }
        if (!mAcceptSelector.isSelected()) {
            showToast(R.string.user_accept_protocols);
            return;
        }
        // The first attempt carries no captcha data; a NEED_CAPTCHA reply leads to a second call
        // from onActivityResult.
        submitRegister(null, null,null);
    }


    @OnClick({R.id.click_accept, R.id.selector_accept})
    void onAcceptSelectorClick(){
        // Both the selector image and the click_accept view route here, so tapping either toggles
        // acceptance.
        mAcceptSelector.setSelected(!mAcceptSelector.isSelected());
    }

    @OnClick(R.id.user_protocols)
    void onUserProtocolsClick() {
        // 用户协议和服务条款
        WebRouter.openNormalWeb(ApiConfig.ABOUT_US, ResourceUtils.getStringByName("user_protocols_title"), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for 215 that comes with no Intent is not handled here and goes to super; one
        // that comes with an Intent but not RESULT_OK is dropped silently.
        if(requestCode == 215 && data != null){
            if(resultCode == RESULT_OK){
                try {
                    // The popup returns its outcome as a JSON string; only ret 0 leads to a
                    // resubmit, and any other value or a parsing failure shows "注册失败".
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("retJson"));
                    int ret = jsonObject.optInt("ret");
                    if(ret == 0){
                        String ticket = jsonObject.optString("ticket");
                        String randstr = jsonObject.optString("randstr");
                        // Reuses the captcha state stored by the failed first attempt, together
                        // with the ticket and random string from the popup.
                        submitRegister(ticket, randstr, this.captchaState);
                    }else {
                        showToastMessage("注册失败");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    showToastMessage("注册失败");
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
