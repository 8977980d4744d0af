// Stand-in for the CC (bokecc) video SDK (not served here): a player callback.
package com.bokecc.sdk.mobile.play;

public interface OnAuthMsgListener {
    void onAuthMsg(int status, int seconds, String message, MarqueeInfo marqueeInfo);
}
