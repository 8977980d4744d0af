/*
 * Changes the account's phone number in two steps. The user first requests a verification code for
 * the new number, then submits the number and code together with the token from the starting
 * Intent. One watcher on the phone and code fields enables the send-code button only for a valid
 * region and phone while no countdown runs, and enables rightText only when both fields have text.
 * A successful code request starts timerHelper, and onTimeChange shows a countdown on the button
 * while the value is positive. A successful change updates the cached phone and returns RESULT_OK.
 */
package com.bralalix.newstudios.account;

import android.app.Activity;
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
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.utils.ShareAndPrivacyUtil;
import app.stats.LoginNavigator;
import com.ns.module.common.utils.ResourceUtils;

import me.galterix.utils.async.resolver.DirectResolver;

public class ModifyPhoneActivity extends BaseAccountActivity {

    @BindView(R.id.region_text)
    TextView mRegionText;

    @BindView(R.id.region_code)
    TextView mRegionNumber;

    @BindView(R.id.get_verification_code)
    TextView mSendCodeBtn;

    @BindView(R.id.phone_editext)
    EditText mModifyPhoneEdit;

    @BindView(R.id.verification_code_edit)
    EditText mCodeEdit;

    private String verifyToken;

    /**
     * Fires for both mModifyPhoneEdit and mCodeEdit, so typing a code also re-checks the send
     * button, whose check reads only the region and phone.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            mSendCodeBtn.setEnabled(isSendCodeEnabled());
            rightText.setEnabled(isPhoneAndCodeFilled());
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
    };

    private boolean isPhoneAndCodeFilled() {
        return !TextUtils.isEmpty(mModifyPhoneEdit.getText().toString())
                && !TextUtils.isEmpty(mCodeEdit.getText().toString());
    }

    /**
     * Both must hold: a valid region and phone, and no running countdown. The button therefore
     * stays off during the countdown even if the number is edited.
     */
    private boolean isSendCodeEnabled() {
        return ShareAndPrivacyUtil.isValidPhoneOrCode(mRegionNumber.getText().toString(), mModifyPhoneEdit.getText().toString())
                && !timerHelper.isRunning();
    }

    @Override
    public void onPrefixSelected(String regionName, String regionNumber) {
        mRegionText.setText(regionName);
        mRegionNumber.setText(regionNumber);
        mSendCodeBtn.setEnabled(isSendCodeEnabled());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        ui.bindView(true);

        setToolbarStyle(37);
        Intent intent = getIntent();
        verifyToken = intent.getStringExtra("verify_phone_token");

        mModifyPhoneEdit.addTextChangedListener(inputWatcher);
        mCodeEdit.addTextChangedListener(inputWatcher);

        // Puts timerHelper in its initial state before any code has been requested.
        timerHelper.reset();
    }

    @Override
    protected void onDestroy() {
        mModifyPhoneEdit.removeTextChangedListener(inputWatcher);
        mCodeEdit.removeTextChangedListener(inputWatcher);
        super.onDestroy();
    }

    @OnClick(R.id.title_right_text)
    public void onModifyPhoneClick() {

        String vCode = mCodeEdit.getText().toString();
        String phone = mModifyPhoneEdit.getText().toString();
        // region and modifyPhone are final copies, so on success the cached phone is updated with
        // exactly the values that were sent, even if the fields were edited meanwhile.
        final String region = mRegionNumber.getText().toString();
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(region, phone)) {
            showToastMessage(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            return ;
        }

        final String modifyPhone = phone;
        showLoading().setCancelable(false);
        AccountCenter.modifyPhone(verifyToken, region, phone, vCode).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> result) {
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                AccountCenter.updateCachedPhone(region, modifyPhone);

                setResult(Activity.RESULT_OK);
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

    @OnClick(R.id.region_layout)
    void onRegionClick() {
        LoginNavigator.startSelectRegion(this);
    }

    @OnClick(R.id.get_verification_code)
    public void onSendCodeClick() {
        String phone = mModifyPhoneEdit.getText().toString();
        String region = mRegionNumber.getText().toString();
        if (!ShareAndPrivacyUtil.isValidPhoneOrCode(region, phone)) {
            showToastMessage(ResourceUtils.getStringById(R.string.wrong_phone_toast));
            return ;
        }

        showLoading().setCancelable(false);
        AccountCenter.sendVerifyCode(6, region, phone, null, null, null).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> result) {
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                // Starting the timer makes isSendCodeEnabled() false while it runs, so another
                // code can't be requested during the countdown.
                timerHelper.startTimer(60L);
                // Marks mCodeEdit as the view to focus with input shown, so the user can type the
                // code next.
                pendingShowInput = true;
                pendingFocusView = mCodeEdit;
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

    @Override
    public void onTimeChange(long value) {
        // mSendCodeBtn is null after the binding's unbind(), so a late call does nothing.
        if (mSendCodeBtn != null) {
            // A positive value disables the button and shows the value with an s suffix; for
            // example, 42 shows "42s". A value of 0 or below restores the send label and
            // re-enables the button.
            if (value > 0) {
                mSendCodeBtn.setEnabled(false);
                mSendCodeBtn.setText(String.format("%ss", value));
            } else {
                mSendCodeBtn.setEnabled(true);
                mSendCodeBtn.setText(ResourceUtils.getStringById(R.string.send_verification_code));
            }
        }
    }

}
