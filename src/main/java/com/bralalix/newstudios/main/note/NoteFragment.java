/*
 * Configures a WebViewFragment for the note page: it supplies the URL from ApiConfig, a fixed
 * title, no page name and a layout id of -1, and sends opened links to RealNameNavigator.
 */
package com.bralalix.newstudios.main.note;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.ApiConfig;
import com.bralalix.newstudios.main.WebViewFragment;

import navigation.RealNameNavigator;

/**
 * Description:
 * 手记
 */
@Deprecated
public class NoteFragment extends WebViewFragment {

    /**
     * An empty body, so resource-load callbacks from the web view do no work here.
     */
    @Override
    public void onLoadResource(WebView view, String url) {}

    @Override
    protected String getUrl() {
        return ApiConfig.MAIN_NOTE_WEB_URL;
    }

    @Override
    protected String getTitle() {
        return "手记";
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void openUrl(Activity activity, String url) {
        // Uses the fragment's own host activity, not the activity argument, and returns silently
        // while the fragment is detached.
        if (getActivity() == null){
            return;
        }
        RealNameNavigator.open(getActivity(), url);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
