/*
 * Contract for signing in to a social platform: login, or one of the three methods with a fixed
 * platform, starts an attempt whose outcome goes to the callback. handleActivityResult passes the
 * host activity's results on to the implementation.
 */
package com.dorrono.libs.vmshare.login;

import android.app.Activity;
import android.content.Intent;

import com.dorrono.libs.vmshare.SharePlatform;

public interface ILogin {

    /**
     * @param activity activity
     * @param platform 待登录的平台
     * @param callback 回调
     */
    void login(Activity activity, SharePlatform platform, LoginCallback callback);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    void loginQQ(Activity activity, LoginCallback callback);

    void loginWechat(Activity activity, LoginCallback callback);

    void loginSina(Activity activity, LoginCallback callback);
}
