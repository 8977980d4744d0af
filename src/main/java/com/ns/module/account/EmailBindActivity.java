/*
 * Binds an email address to the account, using the verify_phone_token extra from an earlier
 * verification step. The title-bar send action stays disabled until the email field has text, and
 * the keyboard is raised on the field shortly after the screen opens. Submitting trims the address
 * and calls AccountCenter.bindEmail. On success the screen closes and a hint toast is shown; on
 * failure an error toast is shown and the screen stays open.
 */
package com.ns.module.account;

import clickaspect.ViewClickTracker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.gson.JsonElement;
import com.ns.module.account.login.LoginResources;
import com.ns.module.account.login.LoginResources.StringIds;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.galterix.utils.async.resolver.DirectResolver;

/**
 * @Description: 邮件绑定页面
 */
public class EmailBindActivity extends ProgressBaseActivity {
    //上一个页面传过来的用于下一步操作的token
    private String verifyPhoneToken;

    //邮箱
    EditText emailEditText;


    /**
     * The send action starts disabled, and the text watcher enables it once the field is not
     * empty.
     */
    @Override
    protected void onLaunchStateChanged(int newState) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(ResourceIds.StringRes2.email_bind);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(ResourceIds.StringRes2.send);
        rightText.setEnabled(false);
        rightText.setTextColor(
                AppCompatResources.getColorStateList(this, ResourceIds.ColorRes2.title_right_send_code));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginResources.Layout2.activity_email_bind);
        ui.bindView(true);
        emailEditText = findViewById(LoginResources.Id.email_edittext);
        findViewById(LoginResources.Id.title_right_text).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            submitEmail();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Not checked here, so a missing extra is passed to bindEmail as null.
        verifyPhoneToken = getIntent().getStringExtra("verify_phone_token");
        emailEditText.addTextChangedListener(textWatcher);
        // The keyboard request is posted with a 50 ms delay instead of being made directly in
        // onCreate. onDestroy cancels it if the screen closes first.
        emailEditText.postDelayed(showKeyboardRunnable, 50);
    }


    @Override
    protected void onDestroy() {
        emailEditText.removeCallbacks(showKeyboardRunnable);
        emailEditText.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }


    /**
     * Held in a field so that onDestroy removes the same Runnable instance that onCreate posted.
     */
    Runnable showKeyboardRunnable = () -> ui.showInputMethod(emailEditText);

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            rightText.setEnabled(hasInput());
        }
    };

    /**
     * Spaces count as input, so "  " enables the button, and submitEmail then turns it down.
     */
    private boolean hasInput() {
        return !TextUtils.isEmpty(emailEditText.getText().toString());
    }

    public void submitEmail() {
        String email = emailEditText.getText().toString().trim();
        // Whitespace-only input is refused here. A non-blank address is sent trimmed.
        if (TextUtils.isEmpty(email.trim())) {
            showToast(ResourceUtils.getStringById(StringIds.email_cannot_null));
            return;
        }
        //发起请求
        showNonCancelableProgress();
        AccountCenter.bindEmail(verifyPhoneToken, email).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> response) {
                // Skips progress and navigation work when the screen is already closing as the
                // response arrives.
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                // The screen is finished first, and the success hint is requested as it closes.
                finish();
                showToastRes(StringIds.email_bind_tips);

                return null;
            }

            @Override
            public Void reject(Exception e) {
                if (isFinishing()) {
                    return null;
                }
                // On failure the screen stays open with the address kept, so the user can edit it
                // and try again.
                dismissProgress2();
                showErrorToast(e);
                return null;
            }
        });

    }
}
