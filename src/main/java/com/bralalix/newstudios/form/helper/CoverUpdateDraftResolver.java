/*
 * Last step of the update-draft chain. It puts the uploaded cover URL on the shared form entity,
 * then updates the existing draft by its id with request data rebuilt from that entity. Unlike the
 * create path, the type field is left as it was.
 */
package com.bralalix.newstudios.form.helper;

import com.bralalix.newstudios.form.ArticleFormMapper;

import me.galterix.utils.async.resolver.SimpleResolver;

class CoverUpdateDraftResolver extends SimpleResolver<String, Void> {

    final SaveCoverUpdateDraftResolver outer;

    CoverUpdateDraftResolver(SaveCoverUpdateDraftResolver outer) {
        this.outer = outer;
    }

    @Override
    public Void resolve(String newValue) {
        outer.formEntity.coverUrl = newValue;
        outer.helper.videoFormModule.updateDraft(outer.draftId,
                ArticleFormMapper.toRequestData(outer.formEntity),
                outer.formEntity);
        return null;
    }
}
