// Stand-in for the carrier one-click sign-in SDK (not served here): the result parsed from the
// listener's JSON (code, msg, token).
package com.mobile.auth.gatewayauth.model;

public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
