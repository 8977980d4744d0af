package com.bralalix.newstudios.utils;

import android.app.Activity;
import android.content.Intent;

import app.route.ActionRouter;
import app.stats.LoginNavigator;
import app.route.WebRouter;

import com.bralalix.newstudios.account.BindPhoneActivity;
import com.bralalix.newstudios.account.EmailLoginActivity;
import com.bralalix.newstudios.account.RegisterActivity;
import com.bralalix.newstudios.account.SelectRegionActivity;

/**
 * Opens the older account screens and web pages for the screens of this package. The request
 * codes are the ones the callers' onActivityResult handle: 202 register, 203 region picker (its
 * result carries prefix_text / prefix_code), 204 email login, 205 third-party registration.
 */
public class Navigator {

    public static void startRegister(Activity activity) {
        activity.startActivityForResult(new Intent(activity, RegisterActivity.class), 202);
    }

    public static void startRegionSelect(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SelectRegionActivity.class), 203);
    }

    public static void startEmailLogin(Activity activity) {
        activity.startActivityForResult(new Intent(activity, EmailLoginActivity.class), 204);
    }

    /**
     * A third-party account with no linked user: binding a phone registers it with the temp token
     * and the default nickname the server proposed.
     */
    public static void startThirdPartyRegister(Activity activity, String thirdTempToken, String nickname) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra(BindPhoneActivity.THIRD_TEMP_TOKEN, thirdTempToken);
        intent.putExtra(BindPhoneActivity.NAME, nickname);
        activity.startActivityForResult(intent, 205);
    }

    /**
     * The toolbar's message icon: the IM list entrance (ActionRouter.openImList, which brings the
     * main screen forward).
     */
    public static void toMessage(Activity activity) {
        ActionRouter.openImList(null);
    }

    public static void openLogin(Activity activity) {
        LoginNavigator.startLogin(activity);
    }

    public static void openPage(Activity activity, String url) {
        WebRouter.openNormalWeb(url, null, false);
    }

    public static void openPageWithTitle(Activity activity, String url, String title, boolean isFixedTitle) {
        WebRouter.openNormalWeb(url, title, isFixedTitle);
    }
}
