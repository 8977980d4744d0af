/*
 * Room row shape for a stock upload, with column names that must match the table. toUploadItem is
 * the bridge back to the in-memory model: it builds a new UploadItem from the stored columns.
 * loadItemsFromDb passes the rows from getPendingUploads and getCompletedUploads through it. The
 * other members are plain accessors with no logic of their own.
 */
package com.bralalix.newstudios.stock.upload.provider;

import androidx.room.ColumnInfo;

import com.bralalix.newstudios.transport.upload.provider.UploadItem;

/**
 * 需要和数据库保持一致 <br/>
 */
public class UploadItemEntity {

    /**
     * Comes from the random UUID made in add; together with the user id it picks the row in most
     * of the DAO calls shown.
     */
    @ColumnInfo(name = "upload_id")
    private String uploadId;

    @ColumnInfo(name = "form_id")
    private String formId;

    private String title;

    @ColumnInfo(name = "cover_url")
    private String coverUrl;

    @ColumnInfo(name = "video_path")
    private String videoPath;

    private long duration;

    /**
     * Holds 1 while the item is in the doing list and 2 once moved to done, as written by
     * createUploadItem and moveItemToDoneList; clearUploadRecords deletes by this value.
     */
    private int state;

    private long size;

    @ColumnInfo(name = "form_token")
    private String formToken;

    @ColumnInfo(name = "form_request")
    private String formRequest;

    @ColumnInfo(name = "stock_id")
    public String stockId;

    @ColumnInfo(name = "operate_type")
    private String operateType;

    @ColumnInfo(name = "mime_type")
    private String mimeType;

    /**
     * 任务状态  <br/>
     */
    @ColumnInfo(name = "task_status")
    private int taskStatus;

    /**
     * Kept as an opaque string and passed to the item unchanged.
     */
    @ColumnInfo(name = "loaded_parts")
    private String loadedParts;

    /**
     * After reload, isFatalFailure and isRetryableFailure read this code through the item; with
     * status 4, codes 3 and 4 count as fatal and any other code as retryable.
     */
    @ColumnInfo(name = "error_code")
    private int errorCode;

    @ColumnInfo(name = "error_message")
    private String errorMessage;

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Audit status is set to 1 on every load, as createUploadItem does, rather than stored. Form
     * token and form request are restored, so createTaskByUploadItem can rebuild the task from the
     * item alone; a null token there makes createTask return null.
     */
    public UploadItem toUploadItem() {
        UploadItem item = new UploadItem();
        item.setUploadId(uploadId);
        item.setFormId(formId);
        item.setTitle(title);
        item.setCoverUrl(coverUrl);
        item.setVideoPath(videoPath);
        item.setDuration(duration);
        item.setState(state);
        item.setSize(size);
        item.setFormToken(formToken);
        item.setFormRequest(formRequest);
        item.setOperateType(operateType);
        item.setMimeType(mimeType);
        item.setTaskStatus(taskStatus);
        item.setLoadedParts(loadedParts);
        item.setErrorCode(errorCode);
        item.setErrorMessage(errorMessage);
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

    public int getTaskStatus() {
        return taskStatus;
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
