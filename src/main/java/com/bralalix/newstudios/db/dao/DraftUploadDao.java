/*
 * Stores upload tasks in draft_upload; each is tied by form_id to a form row and scoped by user
 * id. saveUpload writes or refreshes the form, adds a task row in state 1 and passes the form id
 * to DraftProviderImpl.deleteDraft. The task lists join back to form for their content. Per-task
 * progress (task status, prepared result, loaded parts, error info, form token) is read and
 * written by upload id and user. The transactional deletes remove the linked form rows along with
 * the task rows.
 */
package com.bralalix.newstudios.db.dao;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.ns.module.common.bean.FormEntity;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.draft.DraftProviderImpl;
import com.bralalix.newstudios.draft.v2.upload.provider.UploadTaskEntity;

import java.util.List;

@Dao
public abstract class DraftUploadDao {
    /**
     * Holds the same columns that the two task queries below spell out inline, followed by a
     * trailing space.
     */
    private static final String TASK_LIST_PROJECTION = "upload_id,draft_upload.form_id,title,video_id,article_id,cover_url," +
            "video_path,description,is_private,size,state,form_token,form_request,operate_type,mime_type,task_status," +
            "error_code,error_message,loaded_parts,categories,duration,audit_status,pre_publish_time ";

    /**
     * Returns state 1 tasks, the value saveUpload gives new tasks, oldest created first; the INNER
     * JOIN skips tasks whose form row is gone.
     */
    @Query("SELECT upload_id,draft_upload.form_id,title,video_id,article_id,cover_url," +
            "video_path,description,is_private,size,state,form_token,form_request,operate_type,mime_type,task_status," +
            "error_code,error_message,loaded_parts,categories,duration,audit_status,pre_publish_time FROM " +
            "draft_upload INNER JOIN form ON draft_upload.form_id = form.form_id " +
            "WHERE draft_upload.user_id=:userId AND draft_upload.state= 1 ORDER BY created_at ASC")
    public abstract List<UploadTaskEntity> getPendingUploads(long userId);

    /**
     * Returns state 2 tasks, most recently changed first; updateState sets modified_at, so each
     * state change reorders this list.
     */
    @Query("SELECT upload_id,draft_upload.form_id,title,video_id,article_id,cover_url," +
            "video_path,description,is_private,size,state,form_token,form_request,operate_type,mime_type,task_status," +
            "error_code,error_message,loaded_parts,categories,duration,audit_status,pre_publish_time FROM draft_upload INNER JOIN form" +
            " ON draft_upload.form_id = form.form_id WHERE draft_upload.user_id=:userId AND draft_upload.state= 2 ORDER BY modified_at DESC")
    public abstract List<UploadTaskEntity> getUploadingUploads(long userId);

    /**
     * Returns null when no row matches this upload and user.
     */
    @Query("SELECT form_id FROM draft_upload WHERE upload_id=:uploadId and user_id=:userId")
    public abstract String getFormIdByUploadId(String uploadId, long userId);

    @Query("SELECT upload_id FROM draft_upload WHERE form_id=:formId and user_id=:userId")
    public abstract String getUploadIdByFormId(String formId, long userId);

    @Query("SELECT form_id FROM draft_upload WHERE state=:state and user_id=:userId")
    public abstract String getFormIdByState(int state, long userId);

    @Query("SELECT form_id FROM draft_upload WHERE state=:state and user_id=:userId")
    public abstract List<String> getFormIdsByState(int state, long userId);

    @Query("SELECT task_status FROM draft_upload WHERE upload_id=:uploadId and user_id=:userId")
    public abstract int getTaskStatus(String uploadId, long userId);

    @Query("SELECT prepared_result FROM draft_upload WHERE upload_id=:uploadId and user_id=:userId")
    public abstract String getPreparedResult(String uploadId, long userId);

    @Query("SELECT loaded_parts FROM draft_upload WHERE upload_id=:uploadId and user_id=:userId")
    public abstract String getLoadedParts(String uploadId, long userId);

    @Insert
    public abstract void insertUpload(DraftUploadEntity task);

    /**
     * The caller supplies modifiedAt; this query does not read the clock.
     */
    @Query("UPDATE draft_upload SET state=:state,modified_at=:modifiedAt WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void updateState(String uploadId, long userId, int state, long modifiedAt);

    @Query("UPDATE draft_upload SET task_status=:taskStatus WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void updateTaskStatus(String uploadId, long userId, int taskStatus);

    @Query("UPDATE draft_upload SET error_code=:errorCode, error_message=:errorMessage WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void updateErrorInfo(String uploadId, long userId, int errorCode, String errorMessage);

    @Query("UPDATE draft_upload SET prepared_result=:preparedResult WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void updatePreparedResult(String uploadId, long userId, String preparedResult);

    @Query("UPDATE draft_upload SET loaded_parts=:loadedParts WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void updateLoadedParts(String uploadId, long userId, String loadedParts);

    @Query("UPDATE draft_upload SET form_token=null WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void clearFormToken(String uploadId, long userId);

    /**
     * Clears progress so the upload can start again; error_message, form_token and state are left
     * as they are.
     */
    @Query("UPDATE draft_upload SET prepared_result=null, loaded_parts=null, task_status=0, error_code=0 WHERE upload_id=:uploadId and user_id=:userId")
    public abstract void resetUploadProgress(String uploadId, long userId);

    @Query("DELETE FROM draft_upload WHERE upload_id=:uploadId AND user_id=:userId")
    public abstract void deleteUploadById(String uploadId, long userId);

    @Query("DELETE FROM draft_upload WHERE user_id=:userId and state=:state")
    public abstract void deleteUploadsByStateAndUser(long userId, int state);

    /**
     * The form of every row returned by getFormIdsByState is passed to deleteForm. Every
     * upload row in that state is then deleted.
     */
    @Transaction
    public void deleteUploadsByState(long userId, int state) {
        for (String formId : getFormIdsByState(state, userId)) {
            // Rows without a form id are skipped, so deleteForm is never called with null or an
            // empty string.
            if (formId != null && !formId.isEmpty()) {
                AppDBImp.getInstance().getFormDao().deleteForm(formId);
            }
        }
        // Runs after the loop inside the same @Transaction, so a failed form delete leaves these
        // rows in place.
        deleteUploadsByStateAndUser(userId, state);
    }

    @Transaction
    public void deleteUpload(String uploadId, long userId) {
        // read the form id while the upload row still exists
        String formId = getFormIdByUploadId(uploadId, userId);
        // Deletes the task row and then its form; both run in one @Transaction, so a failed form
        // delete also restores the row.
        deleteUploadById(uploadId, userId);
        if (formId != null && !formId.isEmpty()) {
            AppDBImp.getInstance().getFormDao().deleteForm(formId);
        }
    }

    @Transaction
    public void saveUpload(String uploadId, long userId, String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity formEntity) {
        // Upserts the form by id and user the same way saveFormAndDraft does, setting userId on
        // the caller's object first.
        FormEntity copy = AppDBImp.getInstance().getFormDao().getFormId(formEntity.formId, userId);
        formEntity.userId = userId;
        if (copy == null) {
            AppDBImp.getInstance().getFormDao().insertForm(formEntity);
        } else {
            AppDBImp.getInstance().getFormDao().updateForm(formEntity);
        }
        DraftUploadEntity entity = new DraftUploadEntity();
        entity.uploadId = uploadId;
        entity.userId = userId;
        // State 1 puts the new task into getPendingUploads.
        entity.state = 1;
        // createdAt and modifiedAt share one clock reading, so both columns hold the same value at
        // creation.
        entity.createdAt = entity.modifiedAt = System.currentTimeMillis();
        entity.formToken = formToken;
        entity.formRequest = formRequest;
        entity.formId = formEntity.formId;
        entity.operateType = operateType;
        // insertUpload is a plain @Insert, so an upload id that already exists makes it throw and
        // rolls back the form write.
        insertUpload(entity);
        // Called last, with the form id and user, after the task row is written.
        DraftProviderImpl.getInstance().deleteDraft(formEntity.formId, userId);
    }
}
