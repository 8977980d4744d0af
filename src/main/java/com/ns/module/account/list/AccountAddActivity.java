/*
 * Links a phone number to the account named by the cid intent extra. The user picks a region,
 * requests an SMS code and types it, and the verify request then carries cid, region code, phone
 * and code. One TextWatcher on both inputs keeps the submit and send-code buttons in step with the
 * fields, while onAreaCodeResult and onTimeChange update the send-code button when the region or
 * the countdown changes. A captcha error while sending a code is handed to CaptchaErrorHandle,
 * which stores a token in the inherited captchaToken field, and onCaptchaResult repeats
 * requestSmsCode with the ticket, random string and that token. A successful verify returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.ns.module.account.list;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.ns.module.account.AccountCenter;
import com.ns.module.account.BaseAccountActivity;
import com.ns.module.account.CaptchaErrorHandle;
import com.ns.module.account.login.R;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.AppResources;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.ns.module.common.views.SimpleTextWatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.galterix.sbeauty.utils.StatusbarProxy;
import me.galterix.utils.async.resolver.DirectResolver;

import hook.ViewClickHook;
import app.stats.LoginNavigator;

/**
 * 通过手机号和短信验证码添加（切换）账号
 */
public class AccountAddActivity extends BaseAccountActivity {
    private static final String TAG = AccountAddActivity.class.getSimpleName();
    /**
     * Intent extra key; its value is read once in onCreate and sent as the cid parameter of the
     * verify request.
     */
    public static final String INTENT_CID = "cid";
    /**
     * Caps the SMS code field at six characters; the length filter keeps only what fits, so a
     * pasted eight-character string keeps its first six.
     */
    private final InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(6)};
    private String cid;
    TextView getCodeButton;
    TextView loginButton;
    EditText phoneInput;
    EditText smsCodeInput;
    TextView regionCodeView;
    TextView regionTextView;
    //输入框变化事件
    private final TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(@NonNull Editable s) {
            //检查输入登录按钮是否可用
            loginButton.setEnabled(hasRequiredInput());
            //检查输入发送验证码按钮是否可用
            getCodeButton.setEnabled(isPhoneValidAndNotLimited());
        }
    };


    @Override
    public void finish() {
        // Applies the in_from_top / out_to_bottom transition to every finish call, including the
        // one after a successful verify.
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
        super.finish();
    }

    @Override
    protected void onLaunchStateChanged(int titleResId) {
        // Ignores titleResId: this screen always shows the login title and puts a close icon in
        // the left image slot.
        showTitleFor(R.id.login_title);
        leftImageView.setImageResource(AppResources.DrawableIds.close);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_account_add);

        ui.bindView(true);

        regionTextView = findViewById(R.id.region_text);
        regionCodeView = findViewById(R.id.region_code);
        smsCodeInput = findViewById(R.id.login_password_or_code);
        phoneInput = findViewById(R.id.phone_editext);
        getCodeButton = findViewById(R.id.get_verification_code);
        loginButton = findViewById(R.id.login);

        // Each click handler runs its action between ViewClickHook and the SensorsData click
        // tracker, in that order.
        findViewById(R.id.region_layout).setOnClickListener(v -> {
            ViewClickHook.onViewClick(v);
            this.onRegionClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.get_verification_code).setOnClickListener(v -> {
            ViewClickHook.onViewClick(v);
            this.onSendCodeClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.login).setOnClickListener(v -> {
            ViewClickHook.onViewClick(v);
            this.onVerifyRealNameClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // getStringExtra gives null when the extra is absent; the value is passed to the verify
        // request as it is.
        cid = getIntent().getStringExtra(INTENT_CID);
        // Listeners are attached only after all views are found, because the watcher reads
        // loginButton and getCodeButton on its first callback.
        phoneInput.addTextChangedListener(textWatcher);
        smsCodeInput.addTextChangedListener(textWatcher);
        smsCodeInput.setFilters(inputFilters);
        Window w = getWindow();
        // The window background is replaced with login_bg only when the StatusbarProxy check on
        // this window returns false.
        if (!StatusbarProxy.isFlyme(w)) {
            w.setBackgroundDrawableResource(R.drawable.login_bg);
        }
    }

    /**
     * 检查输入登录按钮是否可用
     *
     * @return 按钮是否可用
     */
    private boolean hasRequiredInput() {
        // Checks only for non-empty text, so a phone number that fails validation still enables
        // the button; the click then shows the wrong-phone toast instead of sending anything.
        return !TextUtils.isEmpty(phoneInput.getText().toString()) && !TextUtils.isEmpty(smsCodeInput.getText().toString());
    }

    /**
     * 按钮："提交"
     */
    void onVerifyRealNameClicked() {
        //校验手机号码
        String phone = phoneInput.getText().toString();
        String areaCode = regionCodeView.getText().toString();
        // Validation uses the region code shown in regionCodeView together with the phone text;
        // the SMS code is not checked here beyond the non-empty rule that enables the button.
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(areaCode, phone)) {
            showToast(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            return;
        }
        //提交实名制
        submitRealNameVerify();
    }

    /**
     * 验证手机：提交
     */
    private void submitRealNameVerify() {
        String phone = phoneInput.getText().toString();
        String regionCode = regionCodeView.getText().toString();
        String smsCode = smsCodeInput.getText().toString();
        // The progress dialog stays up until a callback dismisses it; a callback that arrives
        // while the activity is finishing returns early and skips both the dismissal and any
        // toast.
        showNonCancelableProgress();
        // The four parameters hold the field values read at this moment, so editing the fields
        // does not change a request already in flight; this path has no captcha retry.
        AccountCenter.fetchUserInfoWithSession(MagicApiRequest.builder(UserInfoBean.class)
                //用 cid 关联老账号并实名认证的接口
                .url(ApiConfig.USER_VERIFY_REAL_NAME_LINKED_REAL_NAME)
                .param("cid", cid)
                .param("regionCode", regionCode)
                .param("phone", phone)
                .param("smsCaptcha", smsCode)).then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
            @Override
            public Void reject(Exception e) {
                // Results can arrive after the user has closed the screen; returning early keeps
                // dialogs and toasts away from a finishing activity.
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                showErrorToast(e);
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<UserInfoBean> response) {
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                //切换账号成功
                setResult(RESULT_OK);
                finish();
                return null;
            }
        });
    }

    /**
     * 验证手机：发送验证码
     *
     * @param captchaTicket 验证码票据（二次验证票据）
     * @param captchaRandStr 随机字符串
     * @param captchaToken 人机识别令牌信息
     */
    private void requestSmsCode(
            String captchaTicket,
            String captchaRandStr,
            String captchaToken
    ) {
        //校验手机号码
        String regionCode = regionCodeView.getText().toString();
        String phone = phoneInput.getText().toString();
        // Same check as the submit path, repeated here because onCaptchaResult also enters this
        // method directly.
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(regionCode, phone)) {
            showToast(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            return;
        }

        showNonCancelableProgress();
        // The first argument is a fixed literal; the three captcha values are null on a first
        // attempt and are filled in only on a retry from onCaptchaResult.
        AccountCenter.sendVerifyCodeText(
                "12B",
                regionCode,
                phone,
                captchaTicket,
                captchaRandStr,
                captchaToken
        ).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void reject(Exception e) {
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                //需要二次验证的错误，验证成功后会回调 onCaptchaResult 重新执行业务
                if (CaptchaErrorHandle.handleCaptchaError(AccountAddActivity.this, e, captcha -> {
                    AccountAddActivity.this.captchaToken = captcha;
                })) {
                    return null;
                }
                showErrorToast(e);
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<JsonElement> response) {
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                // Starts a 60-second countdown; while it runs, isPhoneValidAndNotLimited reports
                // false because timerHelper.isRunning is part of its check. smsCodeInput is handed
                // to the base class as the field to focus.
                timerHelper.startTimer(60L);
                showInputOnFocus = true;
                inputView = smsCodeInput;
                return null;
            }
        });
    }

    void onRegionClicked() {
        LoginNavigator.startSelectRegion(this);
    }

    void onSendCodeClicked() {
        // The first attempt carries no captcha data; a captcha challenge leads back here through
        // onCaptchaResult.
        requestSmsCode(null, null, null);
    }

    /**
     * 二次验证完成的回调
     *
     * @param captchaTicket 验证码票据（二次验证票据）
     * @param captchaRandStr 随机字符串
     */
    @Override
    protected void onCaptchaResult(@Nullable String captchaTicket, @Nullable String captchaRandStr) {
        // 发送验证码
        requestSmsCode(captchaTicket, captchaRandStr, captchaToken);
    }

    @Override
    public void onTimeChange(long time) {
        // Does nothing while getCodeButton is unset. For a time of 42 the button is disabled and
        // reads "42s"; at 0 or below it is enabled again with the send-code label.
        if (getCodeButton != null) {
            if (time > 0L) {
                getCodeButton.setEnabled(false);
                getCodeButton.setText(String.format("%ss", time));
            } else {
                getCodeButton.setEnabled(true);
                getCodeButton.setText(ResourceUtils.getStringById(R.string.send_verification_code));
            }
        }
    }

    /**
     * 检查输入发送验证码按钮是否可用
     *
     * @return 按钮是否可用
     */
    private boolean isPhoneValidAndNotLimited() {
        // Both parts must hold: the phone must pass ShareAndPrivacyUtil validation for the current
        // region code, and no countdown may be running.
        return ShareAndPrivacyUtil.isValidPhoneOrCode(regionCodeView.getText().toString(), phoneInput.getText().toString()) && !timerHelper.isRunning();
    }

    /**
     * 区号选择完成
     */
    @Override
    public void onAreaCodeResult(String areaName, String areaCode) {
        regionTextView.setText(areaName);
        regionCodeView.setText(areaCode);
        // Setting text on regionCodeView does not fire the field watcher, so the send-code button
        // is re-evaluated here for the new region code.
        getCodeButton.setEnabled(isPhoneValidAndNotLimited());
    }

    @Override
    protected void onDestroy() {
        // Detaches the shared watcher from both fields it was attached to in onCreate, before the
        // base teardown runs.
        phoneInput.removeTextChangedListener(textWatcher);
        smsCodeInput.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    @Override
    public boolean shouldShowAd() {
        return false;
    }
}
