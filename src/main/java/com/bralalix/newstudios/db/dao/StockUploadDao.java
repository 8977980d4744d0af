/*
 * Room DAO for stock upload tasks in stock_upload, each linked by form_id to a row in stock_form.
 * The transactional methods combine this DAO's generated queries with the stock form DAO from
 * AppDBImp. submitUpload saves the form and then adds an upload in state 1, and the delete methods
 * read form ids from upload rows before removing the forms and uploads. The abstract queries read
 * or set single columns of one upload, keyed by upload_id and user_id, except updateFormToken,
 * which is keyed by upload_id alone.
 */
package com.bralalix.newstudios.db.dao;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import app.room.form.StockFormEntity;
import app.room.form.StockUploadEntity;

import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.stock.upload.provider.UploadItemEntity;

import java.util.List;

@Dao
public abstract class StockUploadDao {

  /**
   * Projection shared by both list queries. form_id is prefixed because both joined tables have
   * it, so any other column added here must exist in only one table. The trailing space keeps the
   * list apart from FROM.
   */
  private static final String TASK_LIST_PROJECTION = "upload_id,stock_upload.form_id,stock_id,title,cover_url,video_path,size,duration,state,form_token,form_request,operate_type,mime_type,task_status,error_code,error_message,loaded_parts ";

  /**
   * The form rows and the upload rows for the state are removed in one transaction. A null or empty
   * form id skips the form delete but still deletes the uploads.
   */
  @Transaction
  public void deleteByState(long user_id, int state) {
    // Every form id for this user and state is read first. When several uploads share one form id,
    // the repeat deletes match no row.
    for (final String formId : getFormIdsByState(state,user_id)) {
      if (formId != null && !formId.isEmpty()) {
        AppDBImp.getInstance().stockFormDao().deleteForm(formId);
      }
    }
    // Uploads are deleted only after their form ids have been read.
    deleteUploadsByState(user_id,state);
  }

  @Transaction
  public void deleteByUploadId(String uploadId, long user_id) {
    // the form id has to be read before its upload row is gone
    String formId = getFormIdByUploadId(uploadId, user_id);
    deleteUpload(uploadId, user_id);
    // getFormIdByUploadId gives null when no upload matches, so an unknown upload id deletes
    // nothing.
    if (formId != null && !formId.isEmpty()) {
      AppDBImp.getInstance().stockFormDao().deleteForm(formId);
    }
  }


  @Insert
  public abstract void insertUpload(final StockUploadEntity taskEntity);

  @Transaction
  public void submitUpload(String uploadId, long user_id, String operation, @Nullable String formToken,
                           @Nullable String form_request,
                           StockFormEntity stockForm) {

    // The lookup is scoped to user_id, so a form id stored under another user yields null and
    // takes the insert path. userId is then set on the caller's own entity before either write.
    StockFormEntity formEntity = AppDBImp.getInstance().stockFormDao().getFormId(stockForm.formId, user_id);
    stockForm.userId = user_id;
    if (formEntity == null) {
      AppDBImp.getInstance().stockFormDao().insertForm(stockForm);
    } else {
      AppDBImp.getInstance().stockFormDao().updateForm(stockForm);
    }

    StockUploadEntity uploadEntity = new StockUploadEntity();
    uploadEntity.uploadId = uploadId;
    uploadEntity.userId = user_id;
    // State 1 is the value getPendingUploads selects. createdAt and modifiedAt start equal, both
    // set to the current epoch milliseconds.
    uploadEntity.state = 1;
    uploadEntity.createdAt = System.currentTimeMillis();
    uploadEntity.modifiedAt = uploadEntity.createdAt;
    uploadEntity.formToken = formToken;
    uploadEntity.formRequest = form_request;
    // The upload takes the saved form's id, which the INNER JOIN in the list queries needs in
    // order to return this task.
    uploadEntity.formId = stockForm.formId;
    uploadEntity.operateType = operation;
    insertUpload(uploadEntity);
  }

  /**
   * The INNER JOIN drops uploads whose form row is missing, and results come oldest created first.
   */
  @Query(
          "SELECT " + TASK_LIST_PROJECTION +
                  "FROM stock_upload " +
                  "INNER JOIN stock_form ON stock_upload.form_id = stock_form.form_id " +
                  "WHERE stock_upload.user_id=:userId AND stock_upload.state= 1 ORDER BY created_at ASC")
  public abstract List<UploadItemEntity> getPendingUploads(long userId);

  /**
   * Returns state 2 rows, most recently modified first, using the modified_at that updateState and
   * updateFormToken write.
   */
  @Query(
          "SELECT " + TASK_LIST_PROJECTION +
                  "FROM stock_upload " +
                  "INNER JOIN stock_form ON stock_upload.form_id = stock_form.form_id " +
                  "WHERE stock_upload.user_id=:userId AND stock_upload.state= 2 ORDER BY modified_at DESC")
  public abstract List<UploadItemEntity> getCompletedUploads(long userId);

  @Query("UPDATE stock_upload SET modified_at=:time,form_token=:formToken WHERE stock_upload.upload_id=:uploadId")
  public abstract void updateFormToken(String uploadId, long time, String formToken);

  @Query("DELETE FROM stock_upload WHERE upload_id=:uploadId AND user_id=:userId")
  public abstract void deleteUpload(String uploadId, long userId);

  @Query("UPDATE stock_upload SET loaded_parts=:loadedParts WHERE upload_id=:uploadId and user_id=:userId")
  public abstract void updateLoadedParts(String uploadId, long userId, String loadedParts);

  @Query("UPDATE stock_upload SET task_status=:taskStatus WHERE upload_id=:uploadId and user_id=:userId")
  public abstract void updateTaskStatus(String uploadId, long userId, int taskStatus);

  /**
   * With no matching row, Room returns 0 for this int, the same value resetUploadProgress writes.
   */
  @Query("SELECT task_status FROM stock_upload WHERE upload_id=:uploadId and user_id=:userId")
  public abstract int getTaskStatus(String uploadId, long userId);

  @Query("SELECT loaded_parts FROM stock_upload WHERE upload_id=:uploadId and user_id=:userId")
  public abstract String getLoadedParts(String uploadId, long userId);

  @Query("UPDATE stock_upload SET error_code=:errorCode, error_message=:errorMessage WHERE upload_id=:uploadId and user_id=:userId")
  public abstract void updateErrorInfo(String uploadId, long userId, int errorCode, String errorMessage);

  @Query("UPDATE stock_upload SET state=:state,modified_at=:modifiedAt WHERE upload_id=:uploadId and user_id=:userId")
  public abstract void updateState(String uploadId, long userId, int state, long modifiedAt);

  /**
   * error_message and state are left unchanged.
   */
  @Query("UPDATE stock_upload SET prepared_result=null, loaded_parts=null, task_status=0, error_code=0 WHERE upload_id=:uploadId and user_id=:userId")
  public abstract void resetUploadProgress(String uploadId, long userId);

  @Query("DELETE FROM stock_upload WHERE user_id=:userId and state=:state")
  public abstract void deleteUploadsByState(long userId, int state);

  @Query("SELECT form_id FROM stock_upload WHERE upload_id=:uploadId and user_id=:userId")
  public abstract String getFormIdByUploadId(String uploadId, long userId);

  /**
   * If several uploads share the form id, only the first row's upload_id is returned.
   */
  @Query("SELECT upload_id FROM stock_upload WHERE form_id=:formId and user_id=:userId")
  public abstract String getUploadIdByFormId(String formId, long userId);

  @Query("SELECT prepared_result FROM stock_upload WHERE upload_id=:uploadId and user_id=:userId")
  public abstract String getPreparedResult(String uploadId, long userId);

  @Query("UPDATE stock_upload SET prepared_result=:preparedResult WHERE upload_id=:uploadId and user_id=:userId")
  public abstract void updatePreparedResult(String uploadId, long userId, String preparedResult);

  /**
   * Same query as getFormIdsByState, but returns only the first row's form id, or null when none
   * match.
   */
  @Query("SELECT form_id FROM stock_upload WHERE state=:state and user_id=:userId")
  public abstract String getFormIdByState(int state,long userId);

  @Query("SELECT form_id FROM stock_upload WHERE state=:state and user_id=:userId")
  protected abstract List<String> getFormIdsByState(int state,long userId);

}
