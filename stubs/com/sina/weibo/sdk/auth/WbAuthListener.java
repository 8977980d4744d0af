// Stand-in for the Weibo SDK (not served usable here: io.github.sinaweibosdk:core loads libsharewind.so when an app registers, and it needs the Weibo app):
// the result of a Weibo sign-in.
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {
    void onComplete(Oauth2AccessToken token);

    void onError(UiError error);

    void onCancel();
}
