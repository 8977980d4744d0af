/*
 * Room access to the form table that holds each draft's or upload's content; DraftDao and
 * DraftUploadDao use getFormId, insertForm, updateForm and deleteForm to upsert and remove forms.
 */
package com.bralalix.newstudios.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.ns.module.common.bean.FormEntity;

@Dao
public interface FormDao {
    /**
     * Matches on form id alone, without the user filter that getFormId applies.
     */
    @Query("SELECT * FROM form WHERE form_id=:formId ")
    LiveData<FormEntity> getFormData(String formId);

    @Query("SELECT * FROM form WHERE form_id=:formId and user_id=:userId")
    FormEntity getFormId(String formId, long userId);

    @Insert
    void insertForm(FormEntity formEntity);

    @Update
    void updateForm(FormEntity formEntity);

    @Query("UPDATE form SET article_id=:articleId WHERE form_id=:formId and user_id=:userId")
    void updateArticleId(long articleId, String formId, long userId);

    /**
     * Matches on article id alone, so every form with that article id is updated, for any user.
     */
    @Query("UPDATE form SET audit_status=:auditStatus WHERE article_id=:articleId")
    void updateAuditStatus(int auditStatus, long articleId);

    @Query("DELETE FROM form WHERE form.form_id=:formId")
    void deleteForm(String formId);
}
