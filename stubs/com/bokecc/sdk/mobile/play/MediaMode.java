// Stand-in for the CC (bokecc) video SDK (not served here): whether a video is played as video or as audio only.
package com.bokecc.sdk.mobile.play;

public enum MediaMode {
    VIDEO,
    AUDIO
}
