/*
 * Hides the right image and keeps every link out of the current page: a non-JS-scheme link opens
 * as an app link when AppLinkHandler accepts it, else as a new page through WebRouter, carrying
 * this page's title only if isFixedTitle. JS-scheme links are consumed here with no action; a
 * finishing page or a null URL returns false.
 */
package com.zalnenex.module.webview;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ns.module.common.utils.AppLinkHandler;
import app.route.WebRouter;

/**
 *<p> 模拟原生webView页
 *
 */
@Route(path = "/web/native")
public class ImitationNativeWebViewActivity extends WebViewActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rightImageView.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(isFinishing())return false;
		//解决npe
		if(url == null)return false;
		String title = null;
		if(isFixedTitle)title = this.title;
		if(!jsIntentManager.isJsScheme(url)){
			//跳到app
			if(!AppLinkHandler.openAppLink(this,Uri.parse(url),true)){
				//webActivity加载
				WebRouter.openUrl(url,title);
			}
		}
		return true;
	}
}
