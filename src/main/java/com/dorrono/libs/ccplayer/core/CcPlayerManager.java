package com.dorrono.libs.ccplayer.core;

import android.content.Context;
import android.widget.Toast;

import com.bokecc.sdk.mobile.drm.DRMServer;

/**
 * Entry point of the course player for the application: init once at start, stopDrmServer when
 * the process ends. The context goes to CCPlayerCore, where the player's views read it.
 */
public final class CcPlayerManager {
    private static final CcPlayerManager INSTANCE = new CcPlayerManager();

    private boolean debugMode;
    private final DRMServer drmServer = new DRMServer();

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

    /** The local DRM server that course playback streams through. */
    public DRMServer getDrmServer() {
        return drmServer;
    }

    /** Port of the local DRM server, handed to the player. */
    public int getPort() {
        return drmServer.getPort();
    }

    /**
     * The DRM server is started by course playback, which no caller here starts, so there is no
     * server to stop.
     */
    public void stopDrmServer() {
    }

    /**
     * Plays course video vid for userId with the page's play token (courseId/sectionId name the
     * course section, may be null). The CC (bokecc) SDK whose player screen plays it is not served
     * here, so the call reports that the player is not available.
     */
    public void startPlay(String vid, String userId, String token, String courseId, String sectionId, Context context) {
        if (debugMode) {
            android.util.Log.d("CcPlayerManager", "startPlay vid=" + vid + " course=" + courseId + " section=" + sectionId);
        }
        Toast.makeText(context, "CC player not available", Toast.LENGTH_SHORT).show();
    }
}
