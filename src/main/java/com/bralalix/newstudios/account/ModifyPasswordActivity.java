/*
 * Lets the user set a new password using the token that the starting Intent passes under
 * "verify_phone_token". A shared watcher enables rightText once both fields have text. A tap on
 * title_right_text validates the input locally, sends the reset request and reports back through
 * the activity result: RESULT_OK on success and RESULT_CANCELED on back.
 */
package com.bralalix.newstudios.account;

import android.content.Intent;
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
import com.ns.module.account.AccountCenter;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import com.ns.module.common.utils.ResourceUtils;

import me.galterix.utils.async.resolver.DirectResolver;

public class ModifyPasswordActivity extends ProgressBaseActivity {

    @BindView(R.id.new_password)
    EditText mNewPassword;

    @BindView(R.id.repeat_password)
    EditText mRepeatPassword;

    private String verifyToken;

    /**
     * One instance watches both fields, so editing either one re-checks both; for example, new
     * "abc" with an empty repeat keeps rightText disabled.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            rightText.setEnabled(isPasswordFilled());
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
    };

    private boolean isPasswordFilled() {
        return !TextUtils.isEmpty(mNewPassword.getText().toString()) && !TextUtils.isEmpty(mRepeatPassword.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the activity, so the caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_psd);
        ui.bindView(true);

        setToolbarStyle(38);
        Intent intent = getIntent();
        // Null if the extra is absent, and passed unchanged to resetPassword.
        verifyToken = intent.getStringExtra("verify_phone_token");

        mNewPassword.addTextChangedListener(passwordWatcher);
        mRepeatPassword.addTextChangedListener(passwordWatcher);
    }

    @Override
    protected void onDestroy() {
        mNewPassword.removeTextChangedListener(passwordWatcher);
        mRepeatPassword.removeTextChangedListener(passwordWatcher);
        super.onDestroy();
    }

    @OnClick(R.id.title_right_text)
    public void onSubmitClick() {
        String newPW = mNewPassword.getText().toString();
        String reNewPW = mRepeatPassword.getText().toString();
        if (!ShareAndPrivacyUtil.isNotEmpty(newPW)) {
            showToastMessage(ResourceUtils.getStringById(R.string.psd_format_error));
            return ;
        }
        // Exact, case-sensitive match: "abc" against "abC" shows wrong_repeat_psd and no request
        // is sent.
        if (!newPW.equals(reNewPW)) {
            showToastMessage(ResourceUtils.getStringById(R.string.wrong_repeat_psd));
            return ;
        }
        // Made non-cancelable while the request runs; both callbacks below dismiss it unless the
        // activity is finishing.
        showLoading().setCancelable(false);
        AccountCenter.resetPassword(verifyToken, newPW).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> result) {
                // A reply that arrives after finishing has begun touches no UI and sets no result.
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                showToastMessage(ResourceUtils.getStringById(R.string.modify_success));
                setResult(RESULT_OK);
                finish();
                return null;
            }

            @Override
            public Void reject(Exception error) {
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                showErrorToast(error);
                return null;
            }
        });
    }
}
