/*
 * Holds an upload's file, URL, progress and error fields. Fields marked with Room's @Ignore
 * (extraInfo, selected, taskKey) are left out of the stored entity. The getTask* accessors look up
 * the live task in UploadTaskCache by taskKey and prefer its status and error, using the stored
 * fields only when no task, or no error, is found. reset clears the result fields before a new
 * attempt.
 */
package com.ns.module.note.detail.v2;

import androidx.room.Ignore;

import com.ns.module.common.upload.core.video.UploadError;
import com.zalnenex.libs.task.INSTask;

public class UploadItem {

  @Ignore
  private String extraInfo;

  private String localPath;

  private String previewUrl;

  private String videoUrl;

  private String coverUrl;

  private String uploadUrl;

  private long uploadedBytes;

  private long fileSize;

  private String mimeType;

  private int status;

  @Ignore
  private boolean selected;

  private int progress;

  private String title;

  private long duration;

  private int errorCode;

  private String errorMessage;

  private String tag;

  @Ignore
  private String taskKey;

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setPreviewUrl(String previewUrl) {
    this.previewUrl = previewUrl;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setTaskKey(String taskKey) {
    this.taskKey = taskKey;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }

  public void setLocalPath(String localPath) {
    this.localPath = localPath;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public String getTitle() {
    return title;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public long getUploadedBytes() {
    return uploadedBytes;
  }

  /**
   * The live error code is used only when the task's error is an UploadError; any other error type
   * falls back to the stored errorCode.
   */
  public int getTaskErrorCode() {
    INSTask task = UploadTaskCache.getInstance().get(taskKey);
    if (task != null && task.getError() != null && task.getError() instanceof UploadError) {
      return ((UploadError) task.getError()).getErrorCode();
    }
    return errorCode;
  }

  /**
   * Unlike getTaskErrorCode, any error type from the live task supplies the message.
   */
  public String getTaskErrorMessage() {
    INSTask task = UploadTaskCache.getInstance().get(taskKey);
    if (task != null && task.getError() != null) {
      return task.getError().getMessage();
    }
    return errorMessage;
  }

  public String getExtraInfo() {
    return extraInfo;
  }

  public String getTag() {
    return tag;
  }

  public String getPreviewUrl() {
    return previewUrl;
  }

  public long getDuration() {
    return duration;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public int getProgress() {
    return progress;
  }

  public String getTaskKey() {
    return taskKey;
  }

  /**
   * A cached task's status always overrides the stored status field.
   */
  public int getTaskStatus() {
    INSTask task = UploadTaskCache.getInstance().get(taskKey);
    if (task != null) {
      return task.getStatus();
    }
    return status;
  }

  public String getLocalPath() {
    return localPath;
  }

  public long getFileSize() {
    return fileSize;
  }

  public String getMimeType() {
    return mimeType;
  }

  public boolean isSelected() {
    return selected;
  }

  /**
   * Sets status and errorCode to -1 and clears tag, message and extraInfo; paths, URLs, progress,
   * size and taskKey are kept.
   */
  public void reset() {
    status = -1;
    tag = null;
    errorCode = -1;
    errorMessage = null;
    extraInfo = null;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public void setUploadUrl(String uploadUrl) {
    this.uploadUrl = uploadUrl;
  }

  public void setUploadedBytes(long uploadedBytes) {
    this.uploadedBytes = uploadedBytes;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setExtraInfo(String extraInfo) {
    this.extraInfo = extraInfo;
  }

  public String getUploadUrl() {
    return uploadUrl;
  }
}
