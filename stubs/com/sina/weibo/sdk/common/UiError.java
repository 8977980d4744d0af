// Stand-in for the Weibo SDK (not served usable here: io.github.sinaweibosdk:core loads libsharewind.so when an app registers, and it needs the Weibo app):
// why a sign-in or share failed.
package com.sina.weibo.sdk.common;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
