// Stand-in for the Weibo SDK (not served usable here: io.github.sinaweibosdk:core loads libsharewind.so when an app registers, and it needs the Weibo app):
// the token a sign-in returns; the stand-in never returns one.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String accessToken;
    private String uid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }
}
