/*
 * Signs the user in with an email address and password. The login button is enabled only while
 * both fields are non-empty. A click records an analytics event and calls
 * AccountCenter.loginWithCredentials, and a successful response is stored through MagicSession
 * before the activity returns RESULT_OK. A captcha error goes to CaptchaErrorHandle, whose token
 * is kept in the inherited captchaToken field; onCaptchaResult then repeats the login with the
 * ticket, random string and token.
 */
package com.ns.module.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ns.module.account.AccountCenter;
import com.ns.module.account.BaseAccountActivity;
import com.ns.module.account.CaptchaErrorHandle;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.SimpleTextWatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.galterix.utils.async.resolver.DirectResolver;

import hook.ViewClickHook;

/**
 * 邮箱登录
 */
public class EmailLoginActivity extends BaseAccountActivity {

    private static final String TAG = EmailLoginActivity.class.getSimpleName();

    /**
     * Key of the parcelable LoginFromEvent extra that onLoginClick uses for every analytics call.
     */
    public static final String INTENT_FROM = "from";

    EditText emailInput;
    EditText passwordInput;
    TextView loginButton;

    private LoginFromEvent fromEvent;

    /**
     * Shared by both fields; every edit re-evaluates whether the login button is enabled.
     */
    private final TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            loginButton.setEnabled(isFormFilled());
        }
    };

    /**
     * Does not trim, so an email made only of spaces counts as filled; onLoginClick trims and
     * rejects that case.
     */
    private boolean isFormFilled() {
        return !TextUtils.isEmpty(emailInput.getText().toString())
                && !TextUtils.isEmpty(passwordInput.getText().toString());
    }

    private void loginWithEmail(
        String captchaTicket,
        String captchaRandStr,
        String captchaToken
    ) {
        String email = emailInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Progress stays up until a callback dismisses it; a callback reaching a finishing
        // activity only logs and returns.
        showNonCancelableProgress();
        // Passes a fixed "email" literal first and null in the positions not filled from this
        // form; the last three values are null on a first attempt and come from onCaptchaResult on
        // a retry.
        AccountCenter.loginWithCredentials(
                "email",
                null,
                null,
                email,
                password,
                null,
                captchaTicket,
                captchaRandStr,
                captchaToken
        ).then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
            @Override
            public Void reject(Exception e) {
                LogUtils.log(TAG, "邮箱登录失败");
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();

                //需要二次验证的错误，验证成功后会回调 onCaptchaResult 重新执行业务
                if (CaptchaErrorHandle.handleCaptchaError(EmailLoginActivity.this, e, captcha -> {
                    // The stored token is what onCaptchaResult sends with the repeated login.
                    EmailLoginActivity.this.captchaToken = captcha;
                })) {
                    return null;
                }
                showErrorToast(e);
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<UserInfoBean> response) {
                LogUtils.log(TAG, "邮箱登录成功");
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                final UserInfoBean data = response.data;
                // The user info must reach the session before finish, because the caller receives
                // only RESULT_OK and no data intent.
                MagicSession.getInstance().login(data);
                setResult(RESULT_OK);
                finish();
                return null;
            }
        });
    }

    @Override
    protected void exitActivity() {
        // Hides the soft keyboard before the base exit logic runs.
        ui.hideInputMethod();
        super.exitActivity();
    }

    public void onLoginClick() {
        // Example: an email of "  " passes isFormFilled but trims to empty here, so the click is
        // tracked with the email-cannot-be-empty text as extra, a toast is shown, and no request
        // is sent. The password is not checked on this path.
        if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
            StatisticsManager.trackLoginClick(fromEvent.withType("邮箱登录").withVersion(0).withExtra(ResourceUtils.getStringById(R.string.email_cannot_null)));
            showToast(ResourceUtils.getStringById(R.string.email_cannot_null));
            return;
        }
        StatisticsManager.trackLoginClick(fromEvent.withType("邮箱登录"));
        loginWithEmail(null, null, null);
    }

    @Override
    protected void onLaunchStateChanged(int titleResId) {
        showTitleFor(R.id.login_email_title);
    }

    @Override
    public void onTimeChange(long time) {

    }

    /**
     * 人机验证完成后重新登录
     *
     * @param captchaTicket 验证码票据（二次验证票据）
     * @param captchaRandStr 随机字符串
     */
    @Override
    protected void onCaptchaResult(@Nullable String captchaTicket, @Nullable String captchaRandStr) {
        loginWithEmail(captchaTicket, captchaRandStr, captchaToken);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 204 that is OK or canceled is passed straight on to this activity's
        // caller and closes this screen; any other result code leaves it open.
        if (requestCode == 204 && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        ui.bindView(true);

        emailInput = findViewById(R.id.login_email);
        passwordInput = findViewById(R.id.login_password);
        loginButton = findViewById(R.id.login);

        findViewById(R.id.login).setOnClickListener(v -> {
            ViewClickHook.onViewClick(v);
            this.onLoginClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        fromEvent = getIntent().getParcelableExtra(INTENT_FROM);

        // Watchers are attached after the views are found, since their first callback reads
        // loginButton.
        emailInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher from both fields it was attached to in onCreate, before the base
        // teardown runs.
        emailInput.removeTextChangedListener(inputWatcher);
        passwordInput.removeTextChangedListener(inputWatcher);
        super.onDestroy();
    }
}
