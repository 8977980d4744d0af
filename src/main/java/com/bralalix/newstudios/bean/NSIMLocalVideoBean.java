package com.bralalix.newstudios.bean;

/**
 * The local file behind a video (or live photo) chat message while it is sent: the video path,
 * its snapshot (cover) path, file type (extension), size in bytes, duration in whole seconds and
 * pixel size.
 */
public class NSIMLocalVideoBean {
    private String path;
    private String snapshotPath;
    private String type;
    private long size;
    private int duration;
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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
