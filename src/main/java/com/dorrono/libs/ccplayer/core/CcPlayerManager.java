package com.dorrono.libs.ccplayer.core;

import android.content.Context;

/**
 * Entry point of the course player for the application: init once at start, stopDrmServer when
 * the process ends. The context goes to CCPlayerCore, where the player's views read it.
 */
public final class CcPlayerManager {
    private static final CcPlayerManager INSTANCE = new CcPlayerManager();

    private boolean debugMode;

    private CcPlayerManager() {
    }

    public static CcPlayerManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        CCPlayerCore.getInstance().init(context);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * The DRM server is started by course playback, which no caller here starts, so there is no
     * server to stop.
     */
    public void stopDrmServer() {
    }
}
