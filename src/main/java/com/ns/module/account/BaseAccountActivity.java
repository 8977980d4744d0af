/*
 * Shared base for account screens that run a countdown, pick an area code or complete a captcha.
 * It builds a TimerHelper in onCreate, restores it under the key "account" from saved state, saves
 * it again in onSaveInstanceState and stops it in onDestroy, reporting each tick through
 * onTimeChange. Results of the area code picker and the captcha screen are decoded in
 * onActivityResult and passed to the two hooks that subclasses override.
 */
package com.ns.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ns.module.common.base.ProgressBaseActivity;

import org.json.JSONObject;

public abstract class BaseAccountActivity extends ProgressBaseActivity implements TimerHelper.OnTimeChangeListener{

    /**
     * When a subclass sets this, it must also set inputView; the keyboard is then shown for that
     * view on the next window focus, once.
     */
    protected boolean showInputOnFocus = false;
    protected View inputView = null;
    protected TimerHelper timerHelper;
    protected String cachedText;
    protected String captchaToken;

    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timerHelper = new TimerHelper();
        timerHelper.restore(this, "account", this, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's prefix_text extra goes in as code and prefix_code as prefix; any result
        // other than OK is ignored.
        if (requestCode == 203) {
            if (resultCode == RESULT_OK) {
                onAreaCodeResult(data.getStringExtra("prefix_text"), data.getStringExtra("prefix_code"));
            }
        } else if (requestCode == 215) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    JSONObject object = new JSONObject(data.getStringExtra("retJson"));
                    int ret = object.optInt("ret");
                    if(ret == 0){
                        String randstr = object.optString("randstr");
                        String ticket = object.optString("ticket");
                        onCaptchaResult(randstr, ticket);
                    }else{
                        showToast("验证失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("验证失败");
                }
            } else {
                showToast("验证失败");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected abstract void onCaptchaResult(@Nullable String randstr, @Nullable String ticket);

    public void onAreaCodeResult(String code, String prefix) {
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHelper != null) {
            timerHelper.stop(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (timerHelper != null) {
            timerHelper.saveState(outState);
        }
    }

    @Override
    public abstract void onTimeChange(long remainTime);


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && showInputOnFocus) {
            // Posting defers the call until the view has been laid out in the newly focused
            // window, and clearing the flag keeps later focus changes from reopening the keyboard.
            inputView.post(() -> ui.showInputMethod(inputView));
            showInputOnFocus = false;
        }
    }
}
