/*
 * Lets a user who arrives with a third-party temporary token attach a phone number and finish
 * registration. The user picks a region and requests an SMS code, which starts a 60-second
 * countdown on the base class's TimerHelper. Submitting calls AccountCenter.register with the
 * token and the nickname from the intent. If the server answers NEED_CAPTCHA, the returned captcha
 * state is stored and a captcha popup is started; its ticket and random string are fed back into
 * the same register call. A successful register logs the session in, sets RESULT_OK and finishes.
 */
package com.bralalix.newstudios.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.captchasdk.TCaptchaPopupActivity;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.RegisterCaptchaStateResult;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import app.route.WebRouter;
import app.stats.LoginNavigator;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.ns.module.common.utils.ResourceUtils;
import com.dorrono.libs.basiclib.Logger2;

import me.galterix.utils.async.resolver.DirectResolver;

import org.json.JSONObject;

public class BindPhoneActivity extends BaseAccountActivity {

    /**
     * NAME and THIRD_TEMP_TOKEN are the intent extra keys that onCreate reads for the nickname and
     * the temporary token.
     */
    public static final String NAME = "name";
    private static final String TAG = BindPhoneActivity.class.getSimpleName();
    public static final String THIRD_TEMP_TOKEN = "thirdTempToken";

    @BindView(R.id.title_right_text)
    TextView mBindPhoneBtn;
    @BindView(R.id.bind_phone_code)
    EditText mBindPhoneCodeEdit;
    @BindView(R.id.get_verification_code)
    TextView mBindPhoneSendCodeBtn;
    @BindView(R.id.phone_editext)
    EditText mBindPhonePhoneNumber;
    @BindView(R.id.region_code)
    TextView mRegionNumber;
    @BindView(R.id.region_text)
    TextView mRegionText;
    /**
     * Holds the captcha state from the last NEED_CAPTCHA response, between starting the popup and
     * handling its result.
     */
    private String captchaState;
    private String tempToken;
    private String nickName;
    /**
     * Rechecks both buttons on every edit of the phone or code field. The bind button needs both
     * fields filled; the send button needs a valid number and no running countdown.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            mBindPhoneBtn.setEnabled(hasPhoneAndCode());
            mBindPhoneSendCodeBtn.setEnabled(canSendCode());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    private boolean hasPhoneAndCode() {
        return !TextUtils.isEmpty(mBindPhonePhoneNumber.getText().toString())
                && !TextUtils.isEmpty(mBindPhoneCodeEdit.getText().toString());
    }

    /**
     * Reads timerHelper, which the base onCreate creates before this class attaches its text
     * watchers.
     */
    private boolean canSendCode() {
        String phone = mRegionNumber.getText().toString();
        String number = mBindPhonePhoneNumber.getText().toString();
        return ShareAndPrivacyUtil.isValidPhoneOrCode(phone, number)
                && !timerHelper.isRunning();
    }

    /**
     * The first attempt passes null for all three arguments. After a captcha, the popup's ticket
     * and random string are passed along with the stored state.
     */
    private void bindPhoneNumber(String ticket, String randStr, String captchaState) {
        String countryCode = mRegionNumber.getText().toString();
        String phone = mBindPhonePhoneNumber.getText().toString();
        String smsCode = mBindPhoneCodeEdit.getText().toString();
        String nickname = nickName;
        // The dialog cannot be cancelled, so the user cannot dismiss it while register is pending.
        showLoading().setCancelable(false);
        AccountCenter.register(countryCode, phone, nickname, smsCode, randStr, ticket, captchaState, tempToken, false)
                .then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
                    @Override
                    public Void reject(Exception e) {
                        // A response that arrives after the activity has started finishing is
                        // ignored, so no dialog or toast is shown on a closing screen.
                        if (BindPhoneActivity.this.isFinishing()) {
                            return null;
                        }
                        BindPhoneActivity.this.dismissLoading();
                        try {
                            // Only a Volley error carries a network response body that can hold
                            // the captcha code. Any other exception goes straight to the error
                            // toast.
                            if (e instanceof VolleyError) {
                                String data = MagicApiResponse.parseContent(((VolleyError) e).networkResponse);
                                Gson gson = new Gson();
                                RegisterCaptchaStateResult result = gson.fromJson(data, RegisterCaptchaStateResult.class);
                                // the server asks for a captcha before binding
                                if ("NEED_CAPTCHA".equals(result.getCode())) {
                                    RegisterCaptchaStateResult.CaptchaState state = result.getData();
                                    if (state != null) {
                                        BindPhoneActivity.this.captchaState = state.getCaptchaState();
                                        // The request code 215 used here must match the one
                                        // checked in onActivityResult.
                                        Intent intent = new Intent(BindPhoneActivity.this, TCaptchaPopupActivity.class);
                                        intent.putExtra("appid", "YOUR_CAPTCHA_APP_ID");
                                        BindPhoneActivity.this.startActivityForResult(intent, 215);
                                        return null;
                                    }
                                }
                            }
                            Logger2.debug(TAG, "注册失败");
                            BindPhoneActivity.this.showErrorToast(e);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            BindPhoneActivity.this.showErrorToast(e);
                        }

                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<UserInfoBean> result) {
                        Logger2.debug(TAG, "注册成功");
                        if (BindPhoneActivity.this.isFinishing()) {
                            return null;
                        }
                        BindPhoneActivity.this.dismissLoading();
                        UserInfoBean data = result.data;
                        // Stores the returned user as the logged-in session before reporting
                        // RESULT_OK to the caller.
                        MagicSession.getInstance().login(data);
                        setResult(RESULT_OK);
                        finish();
                        return null;
                    }
                });
    }

    @Override
    public void onPrefixSelected(String prefix, String code) {
        mRegionText.setText(prefix);
        mRegionNumber.setText(code);
        // A new region code can change whether the typed number is valid, so the send button is
        // rechecked here too.
        mBindPhoneSendCodeBtn.setEnabled(canSendCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the captcha popup
        if (requestCode == 215 && data != null) {
            if (resultCode == RESULT_OK) {
                try {
                    JSONObject json = new JSONObject(data.getStringExtra("retJson"));
                    int ret = json.optInt("ret");
                    // Only ret 0 leads to a retry with the popup's ticket and random string. Any
                    // other value leaves the screen unchanged.
                    if (ret == 0) {
                        String ticket = json.optString("ticket");
                        String randstr = json.optString("randstr");
                        bindPhoneNumber(ticket, randstr, captchaState);
                    }
                } catch (Exception e) {
                    // A malformed retJson extra is caught here and only logged.
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.title_right_text)
    void onBindPhoneClick() {
        String phoneNumber = mBindPhonePhoneNumber.getText().toString();
        String countryCode = mRegionNumber.getText().toString();
        // The bind button's enabled state does not depend on the number being valid, so validation
        // is repeated before the request.
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(countryCode, phoneNumber)) {
            showToastMessage(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            return;
        }
        showLoading().setCancelable(false);
        bindPhoneNumber(null, null, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        ui.bindView(true);
        setToolbarStyle(34);
        tempToken = getIntent().getStringExtra(THIRD_TEMP_TOKEN);
        nickName = getIntent().getStringExtra(NAME);
        // Without a temporary token the screen cannot register, so it is finished. The setup below
        // still runs for this instance.
        if (TextUtils.isEmpty(tempToken)) {
            finish();
        }
        mBindPhoneCodeEdit.addTextChangedListener(inputWatcher);
        mBindPhonePhoneNumber.addTextChangedListener(inputWatcher);
        Logger2.debug(TAG, String.format("mTimerHelper.isTiming() = %s", timerHelper.isRunning()));
    }

    @Override
    protected void onDestroy() {
        // The watchers are removed before super.onDestroy, which stops the timer.
        mBindPhoneCodeEdit.removeTextChangedListener(inputWatcher);
        mBindPhonePhoneNumber.removeTextChangedListener(inputWatcher);
        super.onDestroy();
    }

    @OnClick(R.id.region_layout)
    void onRegionClick() {
        LoginNavigator.startSelectRegion(this);
    }

    @OnClick(R.id.get_verification_code)
    void onSendCodeClick() {
        String phoneNumber = mBindPhonePhoneNumber.getText().toString();
        String countryCode = mRegionNumber.getText().toString();
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(countryCode, phoneNumber)) {
            showToastMessage(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            return;
        }
        showLoading().setCancelable(false);
        AccountCenter.sendVerifyCode(5, countryCode, phoneNumber, null, null, null).
                then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void reject(Exception e) {
                        if (BindPhoneActivity.this.isFinishing()) {
                            return null;
                        }
                        BindPhoneActivity.this.dismissLoading();
                        BindPhoneActivity.this.showErrorToast(e);
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> result) {
                        if (BindPhoneActivity.this.isFinishing()) {
                            return null;
                        }
                        BindPhoneActivity.this.dismissLoading();
                        // canSendCode returns false for the 60 seconds the countdown runs, so the
                        // send button stays disabled until it ends.
                        timerHelper.startTimer(60L);
                        // BaseAccountActivity shows the keyboard on the code field the next time
                        // the window gains focus.
                        pendingFocusView = mBindPhoneCodeEdit;
                        pendingShowInput = true;
                        return null;
                    }
                });
    }

    @Override
    public void onTimeChange(long remainedSeconds) {
        // A tick that arrives before the views are bound finds the button null and is skipped.
        if (mBindPhoneSendCodeBtn == null) {
            return;
        }
        // For example, with 45 seconds left the button is disabled and shows "45s". At 0 it is
        // re-enabled with its normal label.
        if (remainedSeconds > 0) {
            mBindPhoneSendCodeBtn.setEnabled(false);
            mBindPhoneSendCodeBtn.setText(String.format("%ss", remainedSeconds));
        } else {
            mBindPhoneSendCodeBtn.setEnabled(true);
            mBindPhoneSendCodeBtn.setText(ResourceUtils.getStringById(R.string.send_verification_code));
        }
    }
}
