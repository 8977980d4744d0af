/*
 * Contract for saving, deleting and observing drafts per user: reads return LiveData, and writes
 * return nothing.
 */
package com.bralalix.newstudios.draft;

import androidx.lifecycle.LiveData;

import com.ns.module.common.bean.DraftData;
import com.ns.module.common.bean.FormEntity;

import java.util.List;

public interface IDraftProvider {

    void deleteDraft(String formId, long userId);

    void deleteDraftAndForm(long draftId, String formId);

    LiveData<Long> getDraftCount(long userId);

    LiveData<List<DraftData>> getDraftDataList(long userId);

    void saveDraftAndForm(FormEntity formContent, long userId);
}
