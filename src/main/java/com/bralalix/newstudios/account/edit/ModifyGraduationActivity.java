/*
 * Lets the user edit the graduation text, following the same flow as the other single-field edit
 * screens. onCreate fills an EditText from the GRADURATION_DATA extra and requests the keyboard 50
 * ms later. Tapping the title's right-hand text runs onSubmitClick, which sends the raw text
 * through AccountApi.updateGraduation while a loading dialog that cannot be cancelled is shown.
 * Success returns the text as edit_input_result with RESULT_OK and closes the screen; failure
 * shows an error toast and keeps the screen open. Going back returns RESULT_CANCELED.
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

public class ModifyGraduationActivity extends ProgressBaseActivity {
    public static final String GRADURATION_DATA = "rgraduration";
    @BindView(R.id.modify_graduation_edittext)
    EditText mGraduationEditText;

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_graduation);
        ui.bindView(true);
        setToolbarStyle(45);
        final String graduation = getIntent().getStringExtra(GRADURATION_DATA);
        if (!TextUtils.isEmpty(graduation)) {
            mGraduationEditText.setText(graduation);
            // Places the cursor after the filled-in text.
            mGraduationEditText.setSelection(graduation.length());
        }
        // Posted after onCreate so the input method is asked for later; onDestroy removes this
        // same Runnable if it has not run yet.
        mGraduationEditText.postDelayed(showKeyboardTask,50);
    }
    private void showKeyboard() {
        ui.showInputMethod(mGraduationEditText);
    }

    Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };

    @Override
    protected void onDestroy() {
        // Without this removal, a keyboard request could still run after the screen is destroyed,
        // if it closes within 50 ms.
        mGraduationEditText.removeCallbacks(showKeyboardTask);
        super.onDestroy();
    }

    @OnClick(R.id.title_right_text)
    void onSubmitClick(){
        // Not trimmed, so blank text is submitted too.
        final String graduation = mGraduationEditText.getText().toString();

        showLoading().setCancelable(false);
        AccountApi.updateGraduation(graduation).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> jsonElementMagicApiResponse) {
                // Skips UI updates when the reply arrives after the screen has started finishing.
                if (isFinishing()){
                    return null;
                }
                dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("edit_input_result",graduation);
                setResult(RESULT_OK,intent);
                showToastMessage(ResourceUtils.getStringById(R.string.modify_success));
                finish();
                return null;
            }

            @Override
            public Void reject(Exception reason) {
                if (isFinishing()){
                    return null;
                }
                dismissLoading();
                showErrorToast(reason);
                return null;
            }
        });
    }
}
