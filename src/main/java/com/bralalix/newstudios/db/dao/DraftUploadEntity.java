/*
 * Defines the draft_upload row that DraftUploadDao inserts and updates: one upload task per string
 * upload_id, owned by a user and tied to a form by form_id, with its creation state, request data
 * and upload progress.
 */
package com.bralalix.newstudios.db.dao;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "draft_upload")
public class DraftUploadEntity {
    /**
     * 主键ID
     */
    @ColumnInfo(name = "upload_id")
    @PrimaryKey
    @NonNull
    public String uploadId;

    /**
     * 用户ID
     */
    @ColumnInfo(name = "user_id")
    public long userId;

    /**
     * 关联表ID
     */
    @ColumnInfo(name = "form_id")
    public String formId;

    /**
     * 草稿 modifiedAt
     */
    @ColumnInfo(name = "modified_at")
    public long modifiedAt;

    /**
     * 任务创建时间
     */
    @ColumnInfo(name = "created_at")
    public long createdAt;

    /**
     * Token
     */
    @ColumnInfo(name = "form_token")
    public String formToken;

    /**
     * Http 请求
     */
    @ColumnInfo(name = "form_request")
    public String formRequest;

    /**
     * 创建状态
     */
    public int state;

    /**
     * 创建方式
     */
    @ColumnInfo(name = "operate_type")
    public String operateType;

    /**
     * 准备好的结果
     */
    @ColumnInfo(name = "prepared_result")
    public String preparedResult;

    /**
     * 已上传的分块
     */
    @ColumnInfo(name = "loaded_parts")
    public String loadedParts;

    /**
     * 上传任务当前的状态
     */
    @ColumnInfo(name = "task_status")
    public int taskStatus;

    /**
     * 文件上传失败码
     */
    @ColumnInfo(name = "error_code")
    public int errorCode;

    /**
     * 错误原因
     */
    @ColumnInfo(name = "error_message")
    public int errorMessage;
}
