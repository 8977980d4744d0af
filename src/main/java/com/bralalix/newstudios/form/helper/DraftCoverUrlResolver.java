/*
 * Stores the uploaded cover URL, then creates the draft from the mapped entity.
 */
package com.bralalix.newstudios.form.helper;

import com.bralalix.newstudios.form.ArticleFormMapper;

import me.galterix.utils.async.resolver.SimpleResolver;

class DraftCoverUrlResolver extends SimpleResolver<String, Void> {
    final DraftCoverBitmapResolver parent;

    DraftCoverUrlResolver(DraftCoverBitmapResolver parent) {
        this.parent = parent;
    }

    @Override
    public Void resolve(String newValue) {
        parent.formEntity.coverUrl = newValue;
        parent.helper.videoFormModule.createDraftVideo(
                ArticleFormMapper.toRequestData(parent.formEntity),
                parent.formEntity,
                -1L,
                parent.helper.getFormType()
        );
        return null;
    }
}
