/*
 * Ends the edit chain for a cover change without a video. It stores the cover URL, then calls
 * editForm with the helper's articleId and request data mapped from the updated entity.
 */
package com.bralalix.newstudios.form.helper;

import com.bralalix.newstudios.form.ArticleFormMapper;

import me.galterix.utils.async.resolver.SimpleResolver;

class CoverUrlResolver extends SimpleResolver<String, Void> {
    final CoverBitmapSaveResolver parent;

    CoverUrlResolver(CoverBitmapSaveResolver parent) {
        this.parent = parent;
    }

    @Override
    public Void resolve(String newValue) {
        parent.formEntity.coverUrl = newValue;
        parent.helper.formModule.editForm(
                parent.helper.articleId,
                ArticleFormMapper.toRequestData(parent.formEntity),
                parent.formEntity
        );
        return null;
    }
}
