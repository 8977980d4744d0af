/*
 * Describes one downloadable rendition of a video: its size, quality, address and token, plus the
 * flags and messages that decide whether it may be downloaded. Two helpers turn string codes into
 * booleans: isOrigin checks the profile code and isCanNotDownload checks the refusal reason. A
 * nested holder gives the int codes stored in downloadType. The remaining members are plain
 * getters and setters with no checks.
 */
package com.ns.module.common.bean;

import java.util.List;

public class DownloadVideoBean {
    /**
     * 下载列表
     *
     * <p>
     * profile_code  画质code
     */
    private String profile_code;
    /**
     * Two id forms sit side by side, a numeric id and a string id_v2, and each is set on its own
     * with no link between them.
     */
    private long id;
    private String id_v2;
    private int width;
    private int height;
    private String quality;
    private String download_url;
    private long filesize;
    private String download_token;
    private int bitrate;
    private String fps;
    /**
     * Role codes allowed to download, stored and returned by reference with no copying.
     */
    private List<Integer> download_permission_roles;
    /**
     * 标记是否可以下载
     */
    private int download_mark;

    /**
     * 不能下载原因，表示不可下载才需要显示
     */
    private String can_not_download_reason;

    /**
     * 原画不可下载，提示信息
     */
    private String origin_resource_tip_message;

    /**
     * Nested VIP tip bean; it stays null unless a setter or parser fills it.
     */
    private VipTipBean vip_tip_message;

    /**
     * 下载类型，见 {@link DownloadType}
     */
    private int downloadType;
    /**
     * 视频状态
     */
    private int state;

    /**
     * Compared case-sensitively, so a profile_code of "origin" counts as the original picture
     * while "Origin" does not.
     */
    private static final String PROFILE_ORIGIN = "origin";

    /**
     * Calls equals on the constant rather than on the field, so a null profile_code returns false
     * instead of throwing.
     */
    public boolean isOrigin() {
        return PROFILE_ORIGIN.equals(profile_code);
    }

    /**
     * True only for the exact reason "not_vip"; a null reason or any other reason text yields
     * false, so other refusal reasons are not reported by this check.
     */
    public boolean isCanNotDownload() {
        return "not_vip".equals(can_not_download_reason);
    }

    /**
     * Holds the int codes for downloadType; since an int field defaults to 0, a bean whose type is
     * never set reads as VIDEO.
     */
    public final static class DownloadType {
        /**
         * 视频下载
         */
        public static final int VIDEO = 0;
        /**
         * 分镜下载
         */
        public static final int STORYBOARD = 1;
    }

    public int getBitrate() {
        return bitrate;
    }

    /**
     * 不能下载原因
     */
    public String getCan_not_download_reason() {
        return can_not_download_reason;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public int getDownload_mark() {
        return download_mark;
    }

    public List<Integer> getDownload_permission_roles() {
        return download_permission_roles;
    }

    public String getDownload_token() {
        return download_token;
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

    public String getId_v2() {
        return id_v2;
    }

    public String getOrigin_resource_tip_message() {
        return origin_resource_tip_message;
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

    public VipTipBean getVip_tip_message() {
        return vip_tip_message;
    }

    public int getWidth() {
        return width;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setCan_not_download_reason(String can_not_download_reason) {
        this.can_not_download_reason = can_not_download_reason;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setDownload_mark(int download_mark) {
        this.download_mark = download_mark;
    }

    public void setDownload_permission_roles(List<Integer> download_permission_roles) {
        this.download_permission_roles = download_permission_roles;
    }

    public void setDownload_token(String download_token) {
        this.download_token = download_token;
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

    public void setId_v2(String id_v2) {
        this.id_v2 = id_v2;
    }

    public void setOrigin_resource_tip_message(String origin_resource_tip_message) {
        this.origin_resource_tip_message = origin_resource_tip_message;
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

    public void setVip_tip_message(VipTipBean vip_tip_message) {
        this.vip_tip_message = vip_tip_message;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
