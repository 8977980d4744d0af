/*
 * Checks the signed-in user's bound phone by SMS before an account change. It shows the masked
 * number, sends a code, verifies the entered code and, on success, opens the password, phone or
 * email screen chosen by the verify_phone_type extra, passing on the returned token. The child
 * screen's result becomes this screen's result and the screen finishes. The inherited timerHelper
 * countdown drives the send button through onTimeChange, and a text watcher enables the next-step
 * button only while the code field is non-empty.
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

import com.google.gson.JsonElement;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.User;
import com.ns.module.common.http.MagicApiResponse;
import com.bralalix.newstudios.http.MagicSession;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.ns.module.common.utils.ResourceUtils;

import me.galterix.utils.async.resolver.DirectResolver;

/**
 * <p>
 * 负责验证手机页面的逻辑代码。
 */
public class VerifyPhoneActivity extends BaseAccountActivity {
    private static final String TAG = VerifyPhoneActivity.class.getSimpleName();


    @BindView(R.id.verify_phone_title)
    TextView mTitle;
    @BindView(R.id.get_verification_code)
    TextView mSendCode;
    @BindView(R.id.phone_editext)
    EditText mCodeEdit;
    @BindView(R.id.title_right_text)
    TextView mNextStep;
    /**
     * Stays -1 when the extra is missing; toRequestType then yields -1 and onSubmitClick opens no
     * screen.
     */
    private int verifyType = -1;
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 如果验证码有输入，则允许点击下一步按钮；
            mNextStep.setEnabled(isCodeEntered());
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 207, 208 and 209 are the request codes onSubmitClick uses for the password, phone and
        // email screens. Their result code is passed straight back.
        switch (requestCode) {
            case 207:
            case 208:
            case 209:
                setResult(resultCode);
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifyphone);
        ui.bindView(true);

        setToolbarStyle(39);

        // 301 selects the password change, 302 the phone change and 303 the email binding, as the
        // switch in onSubmitClick shows.
        verifyType = getIntent().getIntExtra("verify_phone_type", verifyType);

        // Each failed check finishes the screen before the title or listeners are set up, since
        // the page needs a user with a bound phone.
        if (!MagicSession.getInstance()
            .isLoggedIn()) {
            showToastMessage(ResourceUtils.getStringById(R.string.un_login));
            finish();
            return;
        }

        User currentUser = MagicSession.getInstance()
            .getUser();
        if (currentUser == null) {
            showToastMessage(ResourceUtils.getStringById(R.string.un_login));
            finish();
            return;
        }

        if (TextUtils.isEmpty(currentUser.getPhone())) {
            showToastMessage(ResourceUtils.getStringById(R.string.phone_number_unbind));
            finish();
            return;
        }

        // Example layout: the "current bind" string, a space, the region code, a space, then the
        // masked phone.
        mTitle.setText(String.format(
            "%s %s %s",
            ResourceUtils.getStringById(R.string.current_bind),
            currentUser.getRegionCode(),
            ShareAndPrivacyUtil.maskPhone(currentUser.getPhone())
        ));

        mCodeEdit.addTextChangedListener(codeWatcher);

        // 对于发送验证码按钮，一开始他就应该是可以点击的
        mSendCode.setEnabled(true);
        mCodeEdit.setHint(ResourceUtils.getStringById(R.string.input_verification_code));

    }

    @Override
    protected void onDestroy() {
        // Removed here because the watcher touches mNextStep, which must not be updated after
        // destruction.
        mCodeEdit.removeTextChangedListener(codeWatcher);
        super.onDestroy();
    }

    /**
     * 验证码是否已经输入。
     */
    private boolean isCodeEntered() {
        return !TextUtils.isEmpty(mCodeEdit.getText()
            .toString());
    }

    @OnClick(R.id.get_verification_code)
    public void onSendCodeClick() {
        // Same checks as in onCreate, repeated at click time. A logged-out session returns
        // silently, while the other failures show a toast.
        if (!MagicSession.getInstance()
            .isLoggedIn()) {
            return;
        }

        User currentUser = MagicSession.getInstance()
            .getUser();
        if (currentUser == null) {
            showToastMessage(ResourceUtils.getStringById(R.string.un_login));
            return;
        }

        if (TextUtils.isEmpty(currentUser.getPhone())) {
            showToastMessage(ResourceUtils.getStringById(R.string.phone_number_unbind));
            return;
        }

        // The region and phone pair is validated locally, so an invalid number never reaches the
        // network call.
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(currentUser.getRegionCode(), currentUser.getPhone())) {
            showToastMessage(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            return;
        }

        // The loading dialog is made non-cancelable, so it stays up until one of the callbacks
        // below dismisses it.
        showLoading().setCancelable(false);
        AccountCenter.sendVerifyCode(
            toRequestType(verifyType),
            currentUser.getRegionCode(),
            currentUser.getPhone(),
            null, null, null
        ).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void reject(Exception e) {
                // If the screen is already finishing when the reply arrives, the callback does
                // nothing at all, not even dismissing the loading dialog.
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                showErrorToast(e);
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<JsonElement> response) {
                if (isFinishing()) {
                    return null;
                }

                dismissLoading();

                // Starts a 60-second lockout on the send button through onTimeChange; a call while
                // a countdown is running is ignored.
                timerHelper.startTimer(60L);
                // Hands the code field to the base class's pending-input fields.
                pendingShowInput = true;
                pendingFocusView = mCodeEdit;
                return null;
            }
        });
    }

    @OnClick(R.id.title_right_text)
    public void onSubmitClick() {
        // The code is sent as typed; the only guard on emptiness is the watcher that enables this
        // button.
        String verifyCode = mCodeEdit.getText()
            .toString();

        if (!MagicSession.getInstance()
            .isLoggedIn()) {
            return;
        }

        User currentUser = MagicSession.getInstance()
            .getUser();
        if (currentUser == null) {
            showToastMessage(ResourceUtils.getStringById(R.string.un_login));
            return;
        }

        showLoading().setCancelable(false);
        AccountCenter.verifySmsCode(
            toRequestType(verifyType),
            currentUser.getRegionCode(),
            currentUser.getPhone(),
            verifyCode
        ).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void reject(Exception e) {
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                showErrorToast(e);
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<JsonElement> response) {
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();

                // The response data must be a JSON object with a string "cid". That value is
                // forwarded as verify_phone_token to the next screen.
                String verifyPhoneToken = response.data.getAsJsonObject()
                    .get("cid")
                    .getAsString();

                // Any other verifyType, including the default -1, opens nothing and leaves this
                // screen open.
                switch (verifyType) {
                    case 303:
                        Intent emailIntent = new Intent(VerifyPhoneActivity.this, EmailBindActivity.class);
                        emailIntent.putExtra("verify_phone_token", verifyPhoneToken);
                        startActivityForResult(emailIntent, 209);
                        break;
                    case 301:
                        Intent modifyPasswordIntent = new Intent(VerifyPhoneActivity.this, ModifyPasswordActivity.class);
                        modifyPasswordIntent.putExtra("verify_phone_token", verifyPhoneToken);
                        startActivityForResult(modifyPasswordIntent, 207);
                        break;
                    case 302:
                        Intent modifyPhoneIntent = new Intent(VerifyPhoneActivity.this, ModifyPhoneActivity.class);
                        modifyPhoneIntent.putExtra("verify_phone_token", verifyPhoneToken);
                        startActivityForResult(modifyPhoneIntent, 208);
                        break;
                }
                return null;
            }
        });
    }

    @Override
    public void onTimeChange(long second) {
        // mSendCode can be null after the bindings are cleared, and timer callbacks may still
        // arrive then.
        if (mSendCode != null) {
            if (second > 0) {
                mSendCode.setEnabled(false);
                // Example: second 42 shows "42s" with the button disabled, and at 0 the original
                // label returns.
                mSendCode.setText(String.format("%ss", second));
            } else {
                mSendCode.setEnabled(true);
                mSendCode.setText(ResourceUtils.getStringById(R.string.send_verification_code));
            }
        }
    }

    /**
     * Maps the screen type to the request type sent with both SMS calls: 302 becomes 0, 301
     * becomes 1, 303 becomes 3, and any other value becomes -1.
     */
    private static int toRequestType(int verifyType) {
        int requestType;
        switch (verifyType) {
            case 302:
                requestType = 0;
                break;
            case 301:
                requestType = 1;
                break;
            case 303:
                requestType = 3;
                break;
            default:
                requestType = -1;
        }
        return requestType;
    }
}
