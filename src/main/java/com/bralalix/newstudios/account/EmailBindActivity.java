/*
 * Collects an email address and binds it to the account, using a phone verification token passed
 * in the intent. The base class's title-bar action is enabled only while the field has text. A tap
 * trims the input and rejects an empty result with a toast; otherwise it calls
 * AccountCenter.bindEmail behind a loading dialog that cannot be cancelled. On success the
 * activity finishes and shows a confirmation toast; on failure it shows the error and stays open.
 */
package com.bralalix.newstudios.account;

import com.ns.module.account.AccountCenter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.ProgressBaseActivity;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.utils.ResourceUtils;

import me.galterix.utils.async.resolver.DirectResolver;

public class EmailBindActivity extends ProgressBaseActivity {

    @BindView(R.id.email_edittext)
    EditText mEmailText;

    /**
     * Kept as a field so onDestroy can remove this exact runnable.
     */
    Runnable showInputRunnable = () -> showEmailKeyboard();
    private String verifyPhoneToken;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only input enables the button here; onSendClick then rejects it after
            // trimming.
            rightText.setEnabled(hasEmailInput());
        }
    };

    /**
     * 是否输入了邮箱
     */
    private boolean hasEmailInput() {
        return !TextUtils.isEmpty(mEmailText.getText().toString());
    }

    private void showEmailKeyboard() {
        ui.showInputMethod(mEmailText);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_bind);
        ui.bindView(true);
        setToolbarStyle(43);
        // Passed unchanged to bindEmail. If the extra is missing, null is passed.
        verifyPhoneToken = getIntent().getStringExtra("verify_phone_token");
        mEmailText.addTextChangedListener(textWatcher);
        // The keyboard request runs 50 ms after onCreate, not during it.
        mEmailText.postDelayed(showInputRunnable, 50);
    }

    @Override
    protected void onDestroy() {
        // Cancels a keyboard request that has not run yet, so it cannot fire on a destroyed
        // screen.
        mEmailText.removeCallbacks(showInputRunnable);
        mEmailText.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    @OnClick(R.id.title_right_text)
    public void onSendClick() {
        String email = mEmailText.getText().toString().trim();
        if (TextUtils.isEmpty(email.trim())) {
            showToastMessage(ResourceUtils.getStringById(R.string.email_cannot_null));
            return;
        }
        showLoading().setCancelable(false);
        AccountCenter.bindEmail(verifyPhoneToken, email).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void reject(Exception e) {
                // A result that arrives after the activity began finishing is ignored.
                if (EmailBindActivity.this.isFinishing()) {
                    return null;
                }
                EmailBindActivity.this.dismissLoading();
                EmailBindActivity.this.showErrorToast(e);
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<JsonElement> result) {
                if (EmailBindActivity.this.isFinishing()) {
                    return null;
                }
                EmailBindActivity.this.dismissLoading();
                finish();
                EmailBindActivity.this.showToast(R.string.email_bind_tips);
                return null;
            }
        });
    }
}
