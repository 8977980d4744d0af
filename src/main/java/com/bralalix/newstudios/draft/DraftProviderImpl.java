/*
 * Singleton IDraftProvider backed by the app database's draft DAO. Saves and deletes are posted to
 * the IO executor and return at once, so callers get no signal when they finish. Reads hand back
 * the DAO's LiveData directly. The instance, and its database handle, are created on the first
 * getInstance call through the holder class.
 */
package com.bralalix.newstudios.draft;

import androidx.lifecycle.LiveData;

import com.ns.module.common.bean.DraftData;
import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.bralalix.newstudios.db.AppDBImp;

import java.util.List;

public class DraftProviderImpl implements IDraftProvider {

    private final AppDBImp db;

    public static DraftProviderImpl getInstance() {
        return DraftProviderImpl.SingletonHolder.instance;
    }


    @Override
    public void deleteDraft(String formId, long userId) {
        // The lambda captures formId and userId; the delete runs later on an IO thread, after this
        // method has returned.
        AppTaskExecutor.getIOThreadExecutor().execute(() -> db.draftDao().deleteDraftByForm(formId, userId));
    }

    @Override
    public void deleteDraftAndForm(long draftId, String formId) {
        AppTaskExecutor.getIOThreadExecutor().execute(() -> db.draftDao().deleteDraftAndForm(draftId, formId));
    }

    @Override
    public LiveData<Long> getDraftCount(long userId) {
        return db.draftDao().countDrafts(userId);
    }

    @Override
    public LiveData<List<DraftData>> getDraftDataList(long userId) {
        return db.draftDao().getDrafts(userId);
    }

    @Override
    public void saveDraftAndForm(FormEntity formEntity, long user_id) {
        AppTaskExecutor.getIOThreadExecutor().execute(() -> db.draftDao().saveFormAndDraft(formEntity, user_id));
    }

    private DraftProviderImpl() {
        db = AppDBImp.getInstance();
    }

    private static class SingletonHolder {
        /**
         * The JVM initializes the holder class once, on first access, which gives lazy single
         * creation without explicit locking.
         */
        private static final DraftProviderImpl instance = new DraftProviderImpl();
    }
}
