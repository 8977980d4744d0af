// Stand-in for the Aliyun feedback SDK (not served here): lets a permission request go on or stop.
package com.alibaba.sdk.android.feedback.impl;

public interface InterruptCallback {
    void goOnRequest();

    void stopRequest();
}
