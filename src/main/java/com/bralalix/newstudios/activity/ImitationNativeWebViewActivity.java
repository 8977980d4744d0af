/*
 * A WebView page with the right title image hidden that keeps clicked links out of its own
 * WebView. Each URL is consumed as a JS scheme, handed to an app link, or opened as a new page
 * through Navigator.
 */
package com.bralalix.newstudios.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.ns.module.common.utils.AppLinkHandler;
import com.bralalix.newstudios.utils.Navigator;

public class ImitationNativeWebViewActivity extends WebViewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rightImageView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself, which happens only while finishing
        // or for a null URL.
        if(this.isFinishing()) {
            return false;
        } else if(url == null) {
            return false;
        } else {
            // With a fixed title the new page reuses defaultTitle; otherwise it gets null.
            String title = this.fixedTitle?super.defaultTitle:null;
            boolean isJsSchemeUrl = this.jsIntentManager.isJsScheme(url);
            if(!isJsSchemeUrl) {
                Uri uri = Uri.parse(url);
                // True means the app link was handled, so the WebView skips the URL.
                if(AppLinkHandler.openAppLink(this,uri,true)) {
                    return true;
                }
            } else if(isJsSchemeUrl) {
                return true;
            }

            // Any other URL opens as a new page, and returning true stops this WebView from
            // loading it.
            Navigator.openPageWithTitle(this, url, title, false);
            return true;
        }
    }
}
