/*
 * Wraps one IM SDK V2TIMMessage with the per-message state a chat list needs: content type, a
 * time-header flag, video size, URL and download or send progress, live-photo paths and upload
 * state, local media beans and a quote visibility context. The id field is copied from the wrapped
 * message by both the constructor and setTimMessage. getPeerId derives the conversation peer
 * lazily from the group ID or the user ID. setLastMessage decides whether a time header is shown
 * by comparing this message's timestamp with the previous message's.
 */
package com.bralalix.newstudios.bean;

import android.text.TextUtils;

import com.ns.module.common.bean.NSIMQuoteCloudData;
import com.tencent.imsdk.v2.V2TIMMessage;

public class IMMessageBean {

    /**
     * Values for livePhotoUploadState; isLivePhoto treats UPLOADING and FAILED as live photos even
     * when the livePhoto flag is false.
     */
    public static final int LIVE_PHOTO_UPLOAD_NONE = 0;
    public static final int LIVE_PHOTO_UPLOAD_UPLOADING = 1;
    public static final int LIVE_PHOTO_UPLOAD_FAILED = 2;
    public static final int LIVE_PHOTO_UPLOAD_COMPLETE = 3;

    /**
     * Codes stored by setContentType; nothing here checks that a value passed in is one of them.
     */
    public static final int CONTENT_TYPE_TEXT = 1;
    public static final int CONTENT_TYPE_IMAGE = 3;
    public static final int CONTENT_TYPE_AUDIO = 4;
    public static final int CONTENT_TYPE_VIDEO = 5;
    public static final int CONTENT_TYPE_FILE = 6;

    private String id;
    private boolean hasTime;
    private boolean livePhoto;
    private int contentType;
    /**
     * Transient fields, skipped by Java serialization, that setVisibilityQuote fills as one group.
     */
    private transient NSIMQuoteCloudData visibilityQuote;
    private transient String visibilityPeer;
    private transient boolean visibilityGroup;

    private int videoWidth;
    private int videoHeight;
    private String videoUrl;
    private boolean videoUrlLoading;
    private boolean videoDownloading;
    private boolean videoExpired;
    private int downloadProgress;
    private int sendProgress;
    private String livePhotoSourcePath;
    private String livePhotoLocalVideoPath;
    private int livePhotoUploadState;
    private NSIMLocalImageBean localImageBean;
    private NSIMLocalVideoBean localVideoBean;

    private String peerId;

    private V2TIMMessage timMessage;

    /**
     * The message must be non-null, because getMsgID is called on it immediately; setTimMessage,
     * by contrast, accepts null.
     */
    public IMMessageBean(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
        this.id = timMessage.getMsgID();
    }

    public int getContentType() {
        return contentType;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public String getLivePhotoLocalVideoPath() {
        return livePhotoLocalVideoPath;
    }

    public String getLivePhotoSourcePath() {
        return livePhotoSourcePath;
    }

    public int getLivePhotoUploadState() {
        return livePhotoUploadState;
    }

    public NSIMLocalImageBean getLocalImageBean() {
        return localImageBean;
    }

    public NSIMLocalVideoBean getLocalVideoBean() {
        return localVideoBean;
    }

    /**
     * Computed on the first call and cached: a message with a non-empty group ID gets that group
     * ID, otherwise the user ID. An empty cached value is recomputed on the next call, and
     * setPeerId can override the result.
     */
    public String getPeerId() {
        if(TextUtils.isEmpty(peerId)){
            peerId = TextUtils.isEmpty(timMessage.getGroupID()) ? timMessage.getUserID() : timMessage.getGroupID();
        }
        return peerId;
    }

    public int getSendProgress() {
        return sendProgress;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public String getVisibilityPeer() {
        return visibilityPeer;
    }

    public NSIMQuoteCloudData getVisibilityQuote() {
        return visibilityQuote;
    }

    public boolean hasTime() {
        return hasTime;
    }

    /**
     * Both dimensions must be positive; for example, 1280 by 0 counts as having no size.
     */
    public boolean hasVideoSize() {
        return videoWidth > 0 && videoHeight > 0;
    }

    public boolean isGroupMessage() {
        return timMessage != null && !TextUtils.isEmpty(timMessage.getGroupID());
    }

    public boolean isLivePhoto() {
        return livePhoto || livePhotoUploadState == LIVE_PHOTO_UPLOAD_UPLOADING || livePhotoUploadState == LIVE_PHOTO_UPLOAD_FAILED;
    }

    public boolean isVideoDownloading() {
        return videoDownloading;
    }

    public boolean isVideoExpired() {
        return videoExpired;
    }

    public boolean isVideoUrlLoading() {
        return videoUrlLoading;
    }

    public boolean isVisibilityGroup() {
        return visibilityGroup;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setHasTime(boolean hasTime) {
        this.hasTime = hasTime;
    }

    /**
     * With no previous message, a time header is always shown. Otherwise a header is shown only
     * when this message's timestamp exceeds the previous one's by more than 5 * 60 = 300. For
     * example, 1000 against 700 gives exactly 300, so there is no header, while 1001 against 700
     * shows one. The result replaces any value set through setHasTime.
     */
    public void setLastMessage(V2TIMMessage lastMsg) {
        if (lastMsg == null) {
            this.hasTime = true;
            return;
        }
        this.hasTime = timMessage.getTimestamp() - lastMsg.getTimestamp() > 5 * 60;
    }


    public void setLivePhoto(boolean livePhoto) {
        this.livePhoto = livePhoto;
    }

    public void setLivePhotoLocalVideoPath(String livePhotoLocalVideoPath) {
        this.livePhotoLocalVideoPath = livePhotoLocalVideoPath;
    }

    public void setLivePhotoSourcePath(String livePhotoSourcePath) {
        this.livePhotoSourcePath = livePhotoSourcePath;
    }

    public void setLivePhotoUploadState(int livePhotoUploadState) {
        this.livePhotoUploadState = livePhotoUploadState;
    }

    public void setLocalImageBean(NSIMLocalImageBean localImageBean) {
        this.localImageBean = localImageBean;
    }

    public void setLocalVideoBean(NSIMLocalVideoBean localVideoBean) {
        this.localVideoBean = localVideoBean;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public void setSendProgress(int sendProgress) {
        this.sendProgress = sendProgress;
    }

    /**
     * Keeps id in step with the wrapped message, and a null message clears id. getPeerId, type,
     * isGroupMessage aside, and setLastMessage with a previous message all call methods on the
     * wrapped message, so they need it to be non-null.
     */
    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
        this.id = timMessage == null ? null : timMessage.getMsgID();
    }

    public void setVideoDownloading(boolean videoDownloading) {
        this.videoDownloading = videoDownloading;
    }

    public void setVideoExpired(boolean videoExpired) {
        this.videoExpired = videoExpired;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoUrlLoading(boolean videoUrlLoading) {
        this.videoUrlLoading = videoUrlLoading;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * Sets the quote, peer and group flag together so that all three describe the same context.
     */
    public void setVisibilityQuote(NSIMQuoteCloudData quote, String peerId, boolean groupMessage) {
        this.visibilityQuote = quote;
        this.visibilityPeer = peerId;
        this.visibilityGroup = groupMessage;
    }

    /**
     * Returns 101 for messages the current user sent and 102 for received ones; it needs a
     * non-null wrapped message.
     */
    public int type(){
        return timMessage.isSelf() ? 101 : 102;
    }

}
