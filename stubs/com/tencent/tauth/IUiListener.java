// Stand-in for the Tencent QQ open SDK (not served here): the listener QQ sign-in and share report to.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
