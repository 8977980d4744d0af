package com.dorrono.libs.vmshare.login;

/**
 * What a third-party sign-in gives back to the app, which sends it to its own server to log in
 * or bind: an access token (with uid, open id, expiry, secret where the platform has them) or a
 * one-time authorization code (WeChat, which also stands as its open id and token).
 */
public class LoginInfo {
    public String token;
    public String uid;
    public String code;
    public String secret;
    public String openId;
    public String expiresIn;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The access token; the same value as getToken. */
    public String getAccessToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenid() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
