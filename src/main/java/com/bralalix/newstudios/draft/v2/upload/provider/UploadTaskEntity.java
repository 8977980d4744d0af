/*
 * Holds one stored draft upload row, as returned by the DAO's getPendingUploads, and turns it into
 * an UploadItem. Fields marked with ColumnInfo map to the named snake_case columns, while title,
 * duration, state and size use their field names. The private fields are reached through the
 * getters and setters, and the empty constructor lets a row be created before they are filled.
 */
package com.bralalix.newstudios.draft.v2.upload.provider;

import androidx.room.ColumnInfo;

import com.bralalix.newstudios.transport.upload.provider.UploadItem;

public class UploadTaskEntity {
    @ColumnInfo(name = "upload_id")
    private String uploadId;
    @ColumnInfo(name = "form_id")
    private String formId;
    private String title;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @ColumnInfo(name = "cover_url")
    private String coverUrl;
    /**
     * Together with title, mime_type and a non-zero size, this must be present, or createTask
     * returns null when it rebuilds a task from the loaded item.
     */
    @ColumnInfo(name = "video_path")
    private String videoPath;
    /**
     * createUploadItem never sets duration or cover_url on new items; they reach items only
     * through this row.
     */
    private long duration;

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Same value as the item's state: loadFromDb deletes rows holding 2, and deleteItemFromList
     * destroys tasks only for items holding 1.
     */
    private int state;

    public void setSize(long size) {
        this.size = size;
    }

    private long size;
    @ColumnInfo(name = "stock_id")
    public String stockId;
    @ColumnInfo(name = "form_token")
    private String formToken;
    @ColumnInfo(name = "form_request")
    private String formRequest;
    @ColumnInfo(name = "operate_type")
    private String operateType;

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @ColumnInfo(name = "mime_type")
    private String mimeType;
    @ColumnInfo(name = "task_status")
    private int taskStatus;
    /**
     * Kept as an opaque string and passed to the item unchanged.
     */
    @ColumnInfo(name = "loaded_parts")
    private String loadedParts;
    /**
     * Once copied to the item, codes 3 and 4 make an item with status 4 count as errored, and any
     * other code makes it failed.
     */
    @ColumnInfo(name = "error_code")
    private int errorCode;

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @ColumnInfo(name = "error_message")
    private String errorMessage;

    public UploadTaskEntity() {
    }

    /**
     * Copies every column except stock_id; audit status is always 1, matching createUploadItem,
     * since no column holds it.
     */
    public UploadItem toUploadItem() {
        UploadItem item = new UploadItem();
        item.setUploadId(uploadId);
        item.setFormId(this.formId);
        item.setTitle(this.title);
        item.setCoverUrl(this.coverUrl);
        item.setVideoPath(this.videoPath);
        item.setDuration(this.duration);
        item.setState(this.state);
        item.setSize(this.size);
        item.setFormToken(this.formToken);
        item.setFormRequest(this.formRequest);
        item.setOperateType(this.operateType);
        item.setMimeType(this.mimeType);
        item.setTaskStatus(this.taskStatus);
        item.setLoadedParts(this.loadedParts);
        item.setErrorCode(this.errorCode);
        item.setErrorMessage(this.errorMessage);
        item.setAuditStatus(1);
        return item;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getDuration() {
        return duration;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFormId() {
        return formId;
    }

    public String getFormRequest() {
        return formRequest;
    }

    public String getFormToken() {
        return formToken;
    }

    public String getLoadedParts() {
        return loadedParts;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getOperateType() {
        return operateType;
    }

    public long getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getStockId() {
        return stockId;
    }

    public String getTitle() {
        return title;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFormRequest(String formRequest) {
        this.formRequest = formRequest;
    }

    public void setFormToken(String formToken) {
        this.formToken = formToken;
    }

    public void setLoadedParts(String loadedParts) {
        this.loadedParts = loadedParts;
    }
}
