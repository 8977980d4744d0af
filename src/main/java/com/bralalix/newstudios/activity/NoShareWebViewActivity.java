/*
 * A WebView page reached at route "/web/no_share" that hides the right title image once the
 * parent's onCreate has run.
 */
package com.bralalix.newstudios.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/web/no_share")
public class NoShareWebViewActivity extends WebViewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rightImageView.setVisibility(View.GONE);
    }

}
