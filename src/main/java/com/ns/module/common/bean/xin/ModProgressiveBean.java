package com.ns.module.common.bean.xin;

/**
 * One progressive (single file) source of a video: its url, frame size, bitrate, quality name
 * and frame rate.
 */
public class ModProgressiveBean {

    private String url;
    private int width;
    private int height;
    private int bitrate;
    private String quality;
    private String fps;

    public ModProgressiveBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getFps() {
        return fps;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

}
