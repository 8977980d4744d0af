/*
 * Static helpers that take a host as an explicit receiver. Each forward method calls its apply
 * counterpart with the same arguments. Both apply methods have empty bodies, so every call here
 * leaves the host untouched.
 */
package com.bralalix.newstudios.shotlab.detail;

public final class ShotlabPlayerHostActions {
    
    // 默认实现不做任何处理
    public static void applyFullscreenMode(com.bralalix.newstudios.shotlab.detail.ShotlabPlayerHost $this$setFullscreenMode, boolean fullscreen) {
    }
    
    public static void forwardFullscreenMode(com.bralalix.newstudios.shotlab.detail.ShotlabPlayerHost $this$forwardFullscreenMode, boolean fullscreen) {
        // The receiver is passed along, but applyFullscreenMode never reads it.
        applyFullscreenMode($this$forwardFullscreenMode, fullscreen);
    }
    
    // 默认实现不做任何处理
    public static void applyPortraitSpeedDialog(com.bralalix.newstudios.shotlab.detail.ShotlabPlayerHost $this$applyPortraitSpeedDialog, float normalizedSpeed) {
    }
    
    public static void forwardPortraitSpeedDialog(com.bralalix.newstudios.shotlab.detail.ShotlabPlayerHost $this$forwardPortraitSpeedDialog, float normalizedSpeed) {
        applyPortraitSpeedDialog($this$forwardPortraitSpeedDialog, normalizedSpeed);
    }
}
