/*
 * Holds the app_background string from a background upload response; it is null until set.
 */
package com.bralalix.newstudios.bean;

public class UploadBackgroundResult {

    private String app_background;

    public String getApp_background() {
        return this.app_background;
    }

    public void setApp_background(String app_background) {
        this.app_background = app_background;
    }
}
