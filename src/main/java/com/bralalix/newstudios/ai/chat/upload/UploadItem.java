/*
 * Mutable record of one chat upload: the file's path, name, type and size, its current state and
 * error, the server file uuid once done, and the task id linking it to UploadTaskRegistry.
 */
package com.bralalix.newstudios.ai.chat.upload;

public class UploadItem {
    /**
     * State codes stored in state; AiChatUploadController keeps the item in the list matching its
     * state and treats done and error as final for progress events.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_ERROR = 3;

    /**
     * Random UUID set by enqueue and reused by retry when present.
     */
    private String uploadId;
    private String filePath;
    private String fileName;
    private String mimeType;
    private long fileSize;
    private int state;
    /**
     * Set from the task error message and reset to null on each new attempt or success.
     */
    private String errorMessage;
    /**
     * Null until the upload result arrives, then the server's file uuid.
     */
    private String fileUuid;
    /**
     * Key into UploadTaskRegistry, set from the task's id when a task is created.
     */
    private String taskId;

    public int auditStatus;

    private String loadedParts;


    public int getAuditStatus() {
        return auditStatus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileUuid() {
        return fileUuid;
    }

    public String getLoadedParts() {
        return loadedParts;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getState() {
        return state;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUploadId() { return uploadId; }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }

    public void setLoadedParts(String loadedParts) {
        this.loadedParts = loadedParts;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
