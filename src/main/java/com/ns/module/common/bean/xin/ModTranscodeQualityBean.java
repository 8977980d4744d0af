package com.ns.module.common.bean.xin;

/**
 * Pairs a quality string with its transcode status string.
 */
public class ModTranscodeQualityBean {
    private String quality;
    private String transcodeStatus;


    /**
     * Status values a transcode may take; ModResult matches the transcoding value by literal, so
     * editing this constant alone leaves that check unchanged.
     */
    public static final class Status {
        public static final String SUCCESS = "success";
        public static final String TRANSCODING = "transcoding";
    }


    public String getQuality() {
        return this.quality;
    }

    public String getTranscodeStatus() {
        return this.transcodeStatus;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setTranscodeStatus(String transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }
}
