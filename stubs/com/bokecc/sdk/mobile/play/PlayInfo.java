// Stand-in for the CC (bokecc) video SDK (not served here): what the server said about a video; the stand-in has none.
package com.bokecc.sdk.mobile.play;

public class PlayInfo {
    private int defaultDefinition;

    public int getDefaultDefinition() {
        return defaultDefinition;
    }
}
