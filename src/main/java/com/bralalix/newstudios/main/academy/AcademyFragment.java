/*
 * Supplies the academy tab's settings to the shared web-view fragment: a title from string
 * resources, a fixed URL from the common API config and a fixed page name. Links the page opens go
 * to a separate web page through the real-name navigator.
 */
package com.bralalix.newstudios.main.academy;

import android.app.Activity;
import android.webkit.WebView;

import navigation.RealNameNavigator;

import com.ns.module.common.ApiConfig;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.WebViewFragment;

public class AcademyFragment extends WebViewFragment {

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.main_academy);
    }

    @Override
    protected String getUrl() {
        return ApiConfig.MAIN_ACADEMY_WEB_URL;
    }

    @Override
    protected String getPageName() {
        return "竖屏";
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    public void onLoadResource(final WebView view, final String url) {

    }

    @Override
    protected void openUrl(final Activity activity,final String url) {
        // Returns without navigating when the fragment has no activity, since the page needs one
        // to start from.
        if (getActivity() == null) {
            return;
        }
        RealNameNavigator.openWebPage(getActivity(), url, getTitle(), true);
    }
}
