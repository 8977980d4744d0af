package com.bralalix.newstudios.bean;

/**
 * The local file behind an image chat message while it is sent (or after it was picked): its
 * path and pixel size, so the row can be drawn before the upload finishes.
 */
public class NSIMLocalImageBean {
    private String path;
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
