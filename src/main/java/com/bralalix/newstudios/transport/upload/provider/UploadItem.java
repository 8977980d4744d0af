/*
 * Describes one upload record, mapped to database columns through Room and shown in the upload
 * list. It holds form metadata, local file paths, progress fields such as the form token and
 * loaded parts, and the last error. Fields marked @Ignore live only in memory and are lost on
 * reload. The error and status getters first check the running task that UploadTaskManager holds
 * under taskId, and fall back to the stored values otherwise.
 */
package com.bralalix.newstudios.transport.upload.provider;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.ns.module.common.bean.VideoDetailFormCategoryResultBean;
import com.ns.module.common.bean.converters.CategoriesConverters;
import com.ns.module.common.upload.core.video.UploadError;
import com.zalnenex.libs.task.INSTask;

import java.util.List;

/**
 * 上传列表中的一条上传记录
 */
@TypeConverters({CategoriesConverters.class})
public class UploadItem {

    // Key the provider uses, together with the user id, for database state updates and deletes.
    @ColumnInfo(name = "upload_id")
    private String uploadId; // 唯一id，标识具体的上传任务

    @ColumnInfo(name = "form_id")
    private String formId;

    /**
     * {@link NSUploadContentType#ARTICLE}
     */
    @Ignore
    private int uploadContentType;

    @ColumnInfo(name = "article_id")
    private long articleId; // 文章id

    private String title;

    @ColumnInfo(name = "cover_url")
    private String coverUrl; // 上传封面的本地路径

    @ColumnInfo(name = "video_path")
    private String videoPath; // 上传视频的本地路径

    private String description;

    @ColumnInfo(name = "mime_type")
    private String mimeType;

    /**
     * 标记任务属于正在上传列表还是上传完成列表
     * 取值见 {@link UploadItemState}
     */
    private int state;

    // Boxed result; true only for auditStatus 1, read from the stored field rather than any live
    // task.
    public Boolean isAuditPassed() {
        return auditStatus == 1;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    // Set from FormEntity.isPrivate by UploadProviderImp.createUploadItem.
    @ColumnInfo(name = "is_private")
    private boolean isPrivate;

    /**
     * task status， 对应 upload task status
     */
    @ColumnInfo(name = "task_status")
    private int taskStatus;

    /**
     * 每次重置这个任务后，formtoken与loadParts就要置空
     */
    @ColumnInfo(name = "form_token")
    private String formToken;

    /**
     * 发稿请求
     */
    @ColumnInfo(name = "form_request")
    private String formRequest;

    @ColumnInfo(name = "operate_type")
    private String operateType;

    /**
     * 已上传的分块
     */
    @ColumnInfo(name = "loaded_parts")
    private String loadedParts;

    // Stored code; getErrorCode returns it only when the live task has no UploadError.
    @ColumnInfo(name = "error_code")
    private int errorCode;

    @ColumnInfo(name = "error_message")
    private String errorMessage;

    @ColumnInfo(name = "pre_publish_time")
    private long prePublishTime;

    private long size; // 视频大小

    // Public as well as having accessors; read by isAuditPassed and copied from
    // FormEntity.auditStatus.
    @ColumnInfo(name = "audit_status")
    public int auditStatus; // 审核状态

    // Stored through CategoriesConverters, declared on the class, because Room cannot put a List
    // in a column without a type converter.
    public List<VideoDetailFormCategoryResultBean> categories;

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    // Clears everything tied to one upload attempt so the item can start over: the form token,
    // loaded parts and error text are cleared, and taskStatus and errorCode become -1.
    // forceStateText is dropped too. Metadata, state and taskId are kept, and nothing is written
    // to the database here.
    public void resetTaskState() {
        this.formToken = null;
        this.taskStatus = -1;
        this.loadedParts = null;
        this.errorCode = -1;
        this.errorMessage = null;
        this.forceStateText = null;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCategories(List<VideoDetailFormCategoryResultBean> categories) {
        this.categories = categories;
    }

    public void setCoverUrl(String coverPath) {
        this.coverUrl = coverPath;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setForceStateText(String forceStateText) {
        this.forceStateText = forceStateText;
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

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setPrePublishTime(long prePublishTime) {
        this.prePublishTime = prePublishTime;
    }

    public void setSelected(boolean select) {
        isSelected = select;
    }

    // Selection flag for the list screen; not persisted, so every item loaded from the database
    // starts unselected.
    @Ignore
    private boolean isSelected;

    public void setSize(long size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    // Links this record to a running task in UploadTaskManager, which the error and status getters
    // consult.
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    private long duration;

    @ColumnInfo(name = "video_id")
    private long videoId; //video id 视频ID

    public long getArticleId() {
        return articleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setUploadContentType(int uploadContentType) {
        this.uploadContentType = uploadContentType;
    }

    public List<VideoDetailFormCategoryResultBean> getCategories() {
        return categories;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getDescription() {
        return description;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getDuration() {
        return duration;
    }

    // Takes the code from the running task's error only when that error is an UploadError. Any
    // other error type, no error, or no task falls back to the stored errorCode. For example, a
    // task failing with a plain exception still reports the stored code here, while
    // getErrorMessage reports that exception's message.
    public int getErrorCode() {
        INSTask task = UploadTaskManager.getInstance().getTask(taskId);
        if (null != task && null != task.getError() && task.getError() instanceof UploadError) {
            return ((UploadError) task.getError()).getErrorCode();
        }
        return errorCode;
    }

    // Unlike getErrorCode, an error of any type on the running task wins here, so the message and
    // the code can come from different sources.
    public String getErrorMessage() {
        INSTask task = UploadTaskManager.getInstance().getTask(taskId);
        if (null != task && null != task.getError()) {
            return task.getError().getMessage();
        }
        return errorMessage;
    }

    public String getForceStateText() {
        return forceStateText;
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

    public int getTaskStatus() {
        return taskStatus;
    }

    public long getPrePublishTime() {
        return prePublishTime;
    }

    public long getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * 获取任务的状态
     */
    public int getLiveTaskStatus() {
        // Live status while a task exists for taskId; otherwise the stored taskStatus, which is -1
        // after resetTaskState.
        INSTask task = UploadTaskManager.getInstance().getTask(taskId);
        return null != task ? task.getStatus() : taskStatus;
    }

    public String getTitle() {
        return title;
    }

    public int getUploadContentType() {
        return uploadContentType;
    }

    public String getUploadId() {
        return uploadId;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * 强行更改状态文本
     */
    @Ignore
    private String forceStateText;

    /**
     * 内存中的任务id，用于查找正在执行的上传任务
     */
    @Ignore
    private String taskId;
}
