/*
 * Lets the user edit the nickname and keeps the cached session user in step with the change.
 * onCreate fills an EditText from the NICK_NAME_DATA extra, attaches a watcher that turns the
 * right-hand title text on or off, and requests the keyboard 50 ms later. onSubmitClick trims the
 * text and sends it through AccountApi.updateNickName behind a loading dialog that cannot be
 * cancelled. On success it also writes the new name into MagicSession's user, then returns the
 * name as edit_input_result with RESULT_OK. On failure it shows an error toast. Going back returns
 * RESULT_CANCELED.
 */
package com.bralalix.newstudios.account.edit;

import android.app.Activity;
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
import com.bralalix.newstudios.account.AccountApi;
import com.bralalix.newstudios.activity.ProgressBaseActivity;
import com.bralalix.newstudios.bean.User;
import com.ns.module.common.http.MagicApiResponse;
import com.bralalix.newstudios.http.MagicSession;
import com.ns.module.common.utils.ResourceUtils;

import me.galterix.utils.async.resolver.DirectResolver;

public class ModifyNickNameActivity extends ProgressBaseActivity {
    public static final String NICK_NAME_DATA = "nick_name";
    @BindView(R.id.nick_edittext)
    EditText mNickEditText;

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);

        ui.bindView(true);

        setToolbarStyle(36);
        final String nick = getIntent().getStringExtra(NICK_NAME_DATA);
        if (!TextUtils.isEmpty(nick)) {
            mNickEditText.setText(nick);
            // Places the cursor after the filled-in text.
            mNickEditText.setSelection(nick.length());
        }
        // Attached after the text is filled in, so the filled-in text does not set the right-hand
        // text's state; that state first changes on the user's first edit.
        mNickEditText.addTextChangedListener(nickTextWatcher);
        // Posted so the input method is requested 50 ms after onCreate; onDestroy removes this
        // same Runnable if it has not run yet.
        mNickEditText.postDelayed(showKeyboardTask, 50);
    }

    private void showKeyboard() {
        ui.showInputMethod(mNickEditText);
    }

    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };

    @Override
    protected void onDestroy() {
        mNickEditText.removeCallbacks(showKeyboardTask);
        // Detaches the watcher so that no further text events reach rightText once the screen is
        // torn down.
        mNickEditText.removeTextChangedListener(nickTextWatcher);
        super.onDestroy();
    }

    @OnClick(R.id.title_right_text)
    void onSubmitClick() {
        // Trimmed, matching isNickNameValid; for example "  Ann " is sent and returned as "Ann".
        final String nick = mNickEditText.getText().toString().trim();

        showLoading().setCancelable(false);
        AccountApi.updateNickName(nick).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> jsonElementMagicApiResponse) {
                // Skips all UI and session work when the reply arrives after the screen has begun
                // finishing.
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                // Writes the new nickname into the cached session user and stores it back; when no
                // user is cached, only the result intent carries the change.
                User user = MagicSession.getInstance().getUser();
                if (user != null) {
                    user.setNickname(nick);
                    MagicSession.getInstance().setUser(user);
                }
                Intent intent = new Intent();
                intent.putExtra("edit_input_result", nick);
                setResult(RESULT_OK, intent);
                showToastMessage(ResourceUtils.getStringById(R.string.modify_success));
                finish();
                return null;
            }

            @Override
            public Void reject(Exception reason) {
                if (isFinishing()) {
                    return null;
                }
                dismissLoading();
                showErrorToast(reason);
                return null;
            }
        });
    }

    private TextWatcher nickTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit; for example "   " trims to empty, so submit is disabled until a
            // non-blank character is typed.
            rightText.setEnabled(isNickNameValid());
        }
    };

    /**
     * 验证昵称
     *
     * @return true代表合法
     */
    private boolean isNickNameValid() {
        final String nick = mNickEditText.getText().toString().trim();
        return !TextUtils.isEmpty(nick);
    }
}
