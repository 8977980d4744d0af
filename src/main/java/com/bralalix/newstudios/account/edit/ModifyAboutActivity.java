/*
 * Lets the user edit the about text. onCreate fills an EditText from the ABOUT_DATA extra and asks
 * for the keyboard shortly afterwards, and a tap on the title's right-hand text runs
 * onSubmitClick. Submitting sends the text through AccountApi.updateAbout behind a loading dialog
 * that cannot be cancelled. On success the text goes back as the edit_input_result extra with
 * RESULT_OK and the screen closes; on failure an error toast is shown and the screen stays open
 * for another try. Going back returns RESULT_CANCELED.
 */
package com.bralalix.newstudios.account.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.account.AccountApi;
import com.bralalix.newstudios.activity.ProgressBaseActivity;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.utils.ResourceUtils;

import me.galterix.utils.async.resolver.DirectResolver;

public class ModifyAboutActivity extends ProgressBaseActivity {
    public static final String ABOUT_DATA = "about";

    @BindView(R.id.modify_about_edittext)
    EditText mAboutEditText;

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_about);

        ui.bindView(true);

        setToolbarStyle(44);

        final String about = getIntent().getStringExtra(ABOUT_DATA);
        if (!TextUtils.isEmpty(about)) {
            mAboutEditText.setText(about);
            // Puts the cursor after the filled-in text, so typing continues at the end.
            mAboutEditText.setSelection(about.length());
        }

        // Posted rather than called directly, so the keyboard is requested 50 ms after onCreate
        // returns; the same Runnable instance is removed in onDestroy.
        mAboutEditText.postDelayed(showKeyboardTask, 50);
    }

    private void showKeyboard() {
        ui.showInputMethod(mAboutEditText);
    }

    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };

    @Override
    protected void onDestroy() {
        // Drops the pending keyboard request if the screen is destroyed within the 50 ms delay.
        mAboutEditText.removeCallbacks(showKeyboardTask);
        super.onDestroy();
    }

    @OnClick(R.id.title_right_text)
    void onSubmitClick() {

        // Sent exactly as typed, with no trimming, so empty or blank text is submitted as well.
        final String about = mAboutEditText.getText().toString();

        showLoading().setCancelable(false);

        AccountApi.updateAbout(about).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> jsonElementMagicApiResponse) {
                // The reply can arrive after the screen has begun finishing; in that case it does
                // no UI work at all.
                if (isFinishing()) {
                    return null;
                }

                dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("edit_input_result", about);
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
}
