/*
 * Describes one downloadable rendition of a video through plain accessors, covering its size,
 * dimensions, bitrate, frame rate, quality label, profile code, download URL and permitted role
 * codes. PROFILE_ORIGIN is a profile code value that can be checked against profile_code, though
 * nothing in this class makes that check.
 */
package com.bralalix.newstudios.bean;

import java.util.List;

public class DownloadVideoBean {

    /**
     * Compare it with profile_code using equals, not ==, since profile_code is a separate String
     * that may be null.
     */
    public static final String PROFILE_ORIGIN = "origin";

    private int bitrate;

    private int download_mark;

    /**
     * The getter returns this list itself, so changes made through it alter the bean.
     */
    private List<Integer> download_permission_roles;

    private String download_url;

    /**
     * Held as a long so sizes above Integer.MAX_VALUE, about 2 GiB, do not overflow.
     */
    private long filesize;

    /**
     * The frame rate is kept as text, so numeric use needs parsing and handling of null or
     * non-numeric values.
     */
    private String fps;

    private int height;

    private long id;

    private String profile_code;

    private String quality;

    private int state;

    private int width;

    public int getBitrate() {
        return bitrate;
    }

    public int getDownload_mark() {
        return download_mark;
    }

    public List<Integer> getDownload_permission_roles() {
        return download_permission_roles;
    }

    public String getDownload_url() {
        return download_url;
    }

    public long getFilesize() {
        return filesize;
    }

    public String getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getProfile_code() {
        return profile_code;
    }

    public String getQuality() {
        return quality;
    }

    public int getState() {
        return state;
    }

    public int getWidth() {
        return width;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDownload_mark(int download_mark) {
        this.download_mark = download_mark;
    }

    public void setDownload_permission_roles(List<Integer> download_permission_roles) {
        this.download_permission_roles = download_permission_roles;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProfile_code(String profile_code) {
        this.profile_code = profile_code;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
