package com.bralalix.newstudios.main.message.instantmsg;

@FunctionalInterface
public interface OnForceOfflineListener {

    /**
     * Carries no reason or error code.
     */
    void onForceOffline();
}
