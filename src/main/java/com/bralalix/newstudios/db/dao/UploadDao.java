/*
 * Room DAO for upload tasks in the upload table, each joined by form_id to a row of the form table
 * that the form DAO from AppDBImp handles. submitUpload saves or updates the form, inserts an
 * upload in state 1, and then asks DraftProviderImpl to delete the draft with that form id and
 * user. The delete methods take form ids from upload rows and remove both forms and uploads. The
 * remaining queries read or set one upload's progress and token columns, keyed by upload_id and
 * user_id, except updateModifiedTimeAndFormToken, which is keyed by upload_id alone.
 */
package com.bralalix.newstudios.db.dao;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import app.room.form.UploadEntity;

import com.ns.module.common.bean.FormEntity;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.draft.DraftProviderImpl;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.util.List;

@Dao
public abstract class UploadDao {

    /**
     * Columns for both list queries, split over two literals. Only form_id carries a table prefix,
     * since both joined tables have it, and the space after pre_publish_time separates the list
     * from FROM.
     */
    private static final String TASK_LIST_PROJECTION = "upload_id,upload.form_id,title,video_id,article_id,cover_url,video_path,description,is_private,size,state,form_token,form_request,operate_type,mime_type,task_status,error_code,error_message,loaded_parts,categories,duration," +
            "audit_status,pre_publish_time ";

    @Transaction
    public void deleteByState(long user_id, int state) {
        // The list of form ids is fully read before any row is removed, because
        // deleteUploadsByState below erases the rows it comes from.
        for (final String formId : getFormIdsByState(state, user_id)) {
            // Null or empty ids skip the form delete. A form id shared by several uploads is
            // deleted once and then matches nothing.
            if (formId != null && !formId.isEmpty()) {
                AppDBImp.getInstance().formDao().deleteForm(formId);
            }
        }
        deleteUploadsByState(user_id, state);
    }

    @Transaction
    public void deleteByUploadId(String uploadId, long user_id) {
        // the form id has to be read before its upload row is gone
        String formId = getFormIdByUploadId(uploadId, user_id);
        deleteUpload(uploadId, user_id);
        // When the upload does not exist the lookup returns null, so neither delete removes
        // anything.
        if (formId != null && !formId.isEmpty()) {
            AppDBImp.getInstance().formDao().deleteForm(formId);
        }
    }

    @Insert
    public abstract void insertUpload(final UploadEntity taskEntity);

    @Transaction
    public void submitUpload(String uploadId, long user_id, String operation, @Nullable String formToken,
                             @Nullable String form_request,
                             FormEntity formEntity) {

        // Insert or update is chosen by whether the form exists under this user. A form id held by
        // another user reads as null and goes to insert.
        FormEntity savedForm = AppDBImp.getInstance().formDao().getFormId(formEntity.formId, user_id);
        // userId is written into the caller's own entity, so the caller sees it changed after the
        // call.
        formEntity.userId = user_id;
        if (savedForm == null) {
            AppDBImp.getInstance().formDao().insertForm(formEntity);
        } else {
            AppDBImp.getInstance().formDao().updateForm(formEntity);
        }

        UploadEntity uploadEntity = new UploadEntity();
        uploadEntity.uploadId = uploadId;
        uploadEntity.userId = user_id;
        // getPendingUploads selects state 1. createdAt and modifiedAt start as the same current
        // time in epoch milliseconds.
        uploadEntity.state = 1;
        uploadEntity.createdAt = System.currentTimeMillis();
        uploadEntity.modifiedAt = uploadEntity.createdAt;
        uploadEntity.formToken = formToken;
        uploadEntity.formRequest = form_request;
        // The upload must carry the form's id for the INNER JOIN in the list queries to find it.
        uploadEntity.formId = formEntity.formId;
        uploadEntity.operateType = operation;
        insertUpload(uploadEntity);

        // delete draft if need
        DraftProviderImpl.getInstance().deleteDraft(formEntity.formId,user_id);
    }

    /**
     * The INNER JOIN leaves out uploads without a matching form row, and results come oldest
     * created first.
     */
    @Query(
            "SELECT " + TASK_LIST_PROJECTION +
                    "FROM upload " +
                    "INNER JOIN form ON upload.form_id = form.form_id " +
                    "WHERE upload.user_id=:userId AND upload.state= 1 ORDER BY created_at ASC")
    public abstract List<UploadItem> getPendingUploads(long userId);

    /**
     * Returns state 2 tasks, newest modified_at first.
     */
    @Query(
            "SELECT " + TASK_LIST_PROJECTION +
                    "FROM upload " +
                    "INNER JOIN form ON upload.form_id = form.form_id " +
                    "WHERE upload.user_id=:userId AND upload.state= 2 ORDER BY modified_at DESC")
    public abstract List<UploadItem> getCompletedUploads(long userId);

    /**
     * Keyed by upload_id only, so any user's row with this id is changed; modified_at takes the
     * caller's time.
     */
    @Query("UPDATE upload SET modified_at=:time,form_token=:formToken WHERE upload.upload_id=:uploadId")
    public abstract void updateModifiedTimeAndFormToken(String uploadId, long time, String formToken);

    @Query("DELETE FROM upload WHERE upload_id=:uploadId AND user_id=:userId")
    public abstract void deleteUpload(String uploadId, long userId);

    @Query("UPDATE upload SET loaded_parts=:loadedParts WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void updateLoadedParts(String uploadId, long userId, String loadedParts);

    @Query("UPDATE upload SET task_status=:taskStatus WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void updateTaskStatus(String uploadId, long userId, int taskStatus);

    /**
     * No matching row yields 0 for this int, the same value resetUploadProgress writes.
     */
    @Query("SELECT task_status FROM upload WHERE upload_id=:uploadId and user_id=:userId")
    public abstract int getTaskStatus(String uploadId, long userId);

    @Query("SELECT loaded_parts FROM upload WHERE upload_id=:uploadId and user_id=:userId")
    public abstract String getLoadedParts(String uploadId, long userId);

    @Query("UPDATE upload SET error_code=:errorCode, error_message=:errorMessage WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void updateErrorInfo(String uploadId, long userId, int errorCode, String errorMessage);

    @Query("UPDATE upload SET state=:state,modified_at=:modifiedAt WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void updateState(String uploadId, long userId, int state, long modifiedAt);

    /**
     * error_message and state stay as they are.
     */
    @Query("UPDATE upload SET prepared_result=null, loaded_parts=null, task_status=0, error_code=0 WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void resetUploadProgress(String uploadId, long userId);

    @Query("DELETE FROM upload WHERE user_id=:userId and state=:state")
    public abstract void deleteUploadsByState(long userId, int state);

    @Query("SELECT form_id FROM upload WHERE upload_id=:uploadId and user_id=:userId")
    public abstract String getFormIdByUploadId(String uploadId, long userId);

    /**
     * Only the first row's upload_id is returned when several uploads share the form.
     */
    @Query("SELECT upload_id FROM upload WHERE form_id=:formId and user_id=:userId")
    public abstract String getUploadIdByFormId(String formId, long userId);

    @Query("SELECT prepared_result FROM upload WHERE upload_id=:uploadId and user_id=:userId")
    public abstract String getPreparedResult(String uploadId, long userId);

    @Query("UPDATE upload SET prepared_result=:preparedResult WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void updatePreparedResult(String uploadId, long userId, String preparedResult);

    /**
     * Returns only the first row's form id, or null with no match, while getFormIdsByState returns
     * them all.
     */
    @Query("SELECT form_id FROM upload WHERE state=:state and user_id=:userId")
    public abstract String getFormIdByState(int state, long userId);

    @Query("SELECT form_id FROM upload WHERE state=:state and user_id=:userId")
    protected abstract List<String> getFormIdsByState(int state, long userId);

    /**
     * Unlike updateModifiedTimeAndFormToken, this leaves modified_at unchanged and checks user_id.
     */
    @Query("UPDATE upload SET form_token=null WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void clearFormToken(String uploadId, long userId);
}
