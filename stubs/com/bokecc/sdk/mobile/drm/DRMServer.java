// Stand-in for the CC (bokecc) video SDK (not served here): the local DRM server that decrypts CC
// streams for the player. Nothing is served, so it has no port and nothing to reset or disconnect.
package com.bokecc.sdk.mobile.drm;

public class DRMServer {
    public int getPort() {
        return 0;
    }

    public void reset() {
    }

    public void disconnectCurrentStream() {
    }

    public void resetLocalPlay() {
    }
}
