// Stand-in for the CC (bokecc) video SDK (not served here): a player callback.
package com.bokecc.sdk.mobile.play;

public interface OnSubtitleMsgListener {
    void onSizeChanged(int width, int height);
}
