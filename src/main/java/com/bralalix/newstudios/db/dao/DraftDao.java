/*
 * Reads and writes local drafts: each draft row is tied by form_id to a form row that holds the
 * content, and both are scoped by user id. Readers get the draft list and count as LiveData. The
 * two concrete methods touch both tables and reach form through the FormDao from
 * AppDBImp.getInstance(). DraftDaoImpl runs each of them in one transaction, so a failure in
 * either step rolls back both.
 */
package com.bralalix.newstudios.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import app.room.form.DraftEntity;

import com.ns.module.common.bean.DraftData;
import com.ns.module.common.bean.FormEntity;
import com.bralalix.newstudios.db.AppDBImp;

import java.util.List;

@Dao
public abstract class DraftDao {
    /**
     * The INNER JOIN drops any draft whose form row is missing, and the newest modified_at comes
     * first.
     */
    @Query("SELECT draft_id,draft.form_id,title,cover_path,video_path,description,duration,modified_at FROM draft INNER JOIN form ON draft.form_id = form.form_id WHERE draft.user_id=:userId ORDER BY modified_at DESC")
    public abstract LiveData<List<DraftData>> getDrafts(long userId);

    @Query("SELECT COUNT(draft_id) FROM draft WHERE user_id=:userId ")
    public abstract LiveData<Long> countDrafts(long userId);

    @Query("SELECT draft_id FROM draft WHERE form_id=:formId and user_id=:userId")
    public abstract Long getDraftId(String formId, long userId);

    @Insert
    public abstract void insertDraft(DraftEntity draftEntity);

    @Query("UPDATE draft SET modified_at=:time WHERE draft.draft_id=:draftId")
    public abstract void updateDraftTime(long draftId, long time);

    @Query("DELETE FROM draft WHERE draft.draft_id=:draftId")
    public abstract void deleteDraftById(long draftId);

    @Query("DELETE FROM draft WHERE form_id=:formId AND user_id=:userId")
    public abstract void deleteDraftByForm(String formId, long userId);

    /**
     * Deletes the draft row first, then the form by id alone, without a user filter.
     */
    @Transaction
    public void deleteDraftAndForm(long draftId, String formId) {
        deleteDraftById(draftId);
        AppDBImp.getInstance().getFormDao().deleteForm(formId);
    }

    @Transaction
    public void saveFormAndDraft(FormEntity formEntity, long userId) {
        FormEntity copy = AppDBImp.getInstance().getFormDao().getFormId(formEntity.formId, userId);
        // Changes the caller's object, so the stored form carries userId whether it is inserted or
        // updated.
        formEntity.userId = userId;
        if (copy == null) {
            AppDBImp.getInstance().getFormDao().insertForm(formEntity);
        } else {
            AppDBImp.getInstance().getFormDao().updateForm(formEntity);
        }
        Long draftId = getDraftId(formEntity.formId, userId);
        // Example: saving form f1 for user 7 twice inserts a draft the first time and only bumps
        // modified_at the second time, which moves it to the top of getDrafts.
        if (draftId == null) {
            DraftEntity draftEntity = new DraftEntity();
            draftEntity.formId = formEntity.formId;
            draftEntity.userId = userId;
            draftEntity.modifiedAt = System.currentTimeMillis();
            insertDraft(draftEntity);
        } else {
            updateDraftTime(draftId, System.currentTimeMillis());
        }
    }
}
