/*
 * Signs a user in with an email address and password. One shared text watcher keeps the login
 * button enabled only while both fields hold text. A click sends the credentials through
 * AccountCenter behind a non-cancelable loading dialog. On success the returned user goes into
 * MagicSession, RESULT_OK is set and the screen closes; on failure an error toast is shown.
 */
package com.bralalix.newstudios.account;

import com.ns.module.account.AccountCenter;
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

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.ProgressBaseActivity;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.dorrono.libs.basiclib.Logger2;
import com.ns.module.common.utils.ResourceUtils;

import me.galterix.utils.async.resolver.DirectResolver;

public class EmailLoginActivity extends ProgressBaseActivity {

    private static final String TAG = EmailLoginActivity.class.getSimpleName();
    @BindView(R.id.login_email)
    EditText mEmail;
    @BindView(R.id.login_password)
    EditText mPassword;
    @BindView(R.id.login)
    TextView mLoginBtn;

    /**
     * Both fields share this watcher, and only afterTextChanged does any work, so the button state
     * is recomputed after every edit of either field.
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
            mLoginBtn.setEnabled(isFormFilled());
        }
    };

    /**
     * True only when neither field is empty; whitespace counts as text here, so "  " passes.
     */
    private boolean isFormFilled() {
        return !TextUtils.isEmpty(mEmail.getText().toString()) && !TextUtils.isEmpty(mPassword.getText().toString());
    }

    @Override
    protected void back() {
        // The keyboard is hidden first so it does not stay on screen while the base back handling
        // runs.
        ui.hideInputMethod();
        super.back();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 204 is handled: an OK or canceled result is passed on to this screen's
        // caller and this screen closes too, while any other result code leaves it open.
        if (requestCode == 204) {
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setResult(resultCode);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        ui.bindView(true);
        setToolbarStyle(32);

        mEmail.addTextChangedListener(textWatcher);
        mPassword.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        // The watcher is detached before super.onDestroy(), while mEmail and mPassword still
        // reference the views.
        mEmail.removeTextChangedListener(textWatcher);
        mPassword.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    @OnClick(R.id.login)
    public void onLoginClick() {
        String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();
        // Only the email is checked here, after trimming, so an address of only spaces is
        // rejected; the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(email.trim())) {
            showToastMessage(ResourceUtils.getStringById(R.string.email_cannot_null));
            return;
        }
        // The dialog cannot be dismissed, so the user waits for resolve or reject.
        showLoading().setCancelable(false);
        AccountCenter.loginByCredentials("email", null, null, email, password, null).then(new DirectResolver<MagicApiResponse<UserInfoBean>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<UserInfoBean> result) {
                Logger2.debug(TAG, "邮箱登录成功");
                // Nothing is touched once the activity is finishing, because the response can
                // arrive after the screen has started closing.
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
                Logger2.debug(TAG, "邮箱登录失败");
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                showErrorToast(reason);
                return null;
            }
        });
    }

}
