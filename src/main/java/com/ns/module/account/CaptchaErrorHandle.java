/*
 * Turns a failed request into a captcha prompt when the server's error body has the code
 * NEED_CAPTCHA. It passes the server's captcha state to the listener, opens the captcha popup for
 * a result and returns true. Any other error, a body that does not parse into such a result, or
 * any exception on the way returns false, so the caller shows its usual error.
 */
package com.ns.module.account;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ns.module.common.bean.RegisterCaptchaStateResult;
import com.ns.module.common.http.MagicApiResponse;
import com.tencent.captchasdk.TCaptchaPopupActivity;

public class CaptchaErrorHandle {
    private CaptchaErrorHandle() {

    }

    public static boolean handleCaptchaError(Activity activity, Exception error, CaptchaErrorHandle.OnCaptchaListener onCaptchaListener) {
        try {
            if (error instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) error;
                String content = MagicApiResponse.parseContent(volleyError.networkResponse);
                RegisterCaptchaStateResult result = new Gson().fromJson(content, RegisterCaptchaStateResult.class);
                if ("NEED_CAPTCHA".equals(result.getCode())) {
                    // The captcha state goes to the listener only for a live activity. A null
                    // activity makes the launch below throw, and the catch turns that into false.
                    if(onCaptchaListener!=null&&activity!=null&&!activity.isFinishing()){
                        onCaptchaListener.onCaptcha(result.getData().getCaptchaState());
                    }
                    Intent intent = new Intent(activity, TCaptchaPopupActivity.class);
                    intent.putExtra("appid", "YOUR_TCAPTCHA_APP_ID");
                    activity.startActivityForResult(intent, 215);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public interface OnCaptchaListener {

        void onCaptcha(String captchaState);
    }
}
