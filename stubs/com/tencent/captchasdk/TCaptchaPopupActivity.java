// Stand-in for the Tencent captcha SDK (not served here): no captcha can be shown, so the popup
// finishes at once with a "retJson" whose "ret" is non-zero, which every caller reads as a failed
// verification.
package com.tencent.captchasdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class TCaptchaPopupActivity extends Activity {
    private static final int RET_NOT_AVAILABLE = -1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject ret = new JSONObject();
        try {
            ret.put("ret", RET_NOT_AVAILABLE);
            ret.put("errMessage", "captcha not available");
        } catch (JSONException ignored) {
            // put with a String key and int/String value does not throw
        }
        Intent result = new Intent();
        result.putExtra("retJson", ret.toString());
        setResult(RESULT_OK, result);
        finish();
    }
}
