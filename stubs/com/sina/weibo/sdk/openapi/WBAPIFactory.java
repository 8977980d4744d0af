// Stand-in for the Weibo SDK (not served usable here: io.github.sinaweibosdk:core loads libsharewind.so when an app registers, and it needs the Weibo app):
// the Weibo app is never installed here, sign-in reports "not available" through onError, a share
// sends nothing, and no activity result belongs to Weibo.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {
    private static final int ERROR_NOT_AVAILABLE = -1;

    public static IWBAPI createWBAPI(Context context) {
        return new NotAvailableApi();
    }

    private static final class NotAvailableApi implements IWBAPI {
        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
        }

        @Override
        public boolean isWBAppInstalled() {
            return false;
        }

        @Override
        public void authorize(WbAuthListener listener) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_NOT_AVAILABLE, "Weibo SDK not available", null));
            }
        }

        @Override
        public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        }

        @Override
        public void doResultIntent(Intent data, WbShareCallback callback) {
        }
    }
}
