/*
 * Ends the base upload chain by writing the uploaded cover URL to the parent's entity, then
 * submitting through uploadForm. The URL is assigned first because the request data is built from
 * the entity afterwards.
 */
package com.bralalix.newstudios.form.helper;

import com.bralalix.newstudios.form.ArticleFormMapper;

import me.galterix.utils.async.resolver.SimpleResolver;

class BaseCoverUrlResolver extends SimpleResolver<String, Void> {
    final BaseCoverBitmapResolver parent;

    BaseCoverUrlResolver(BaseCoverBitmapResolver parent) {
        this.parent = parent;
    }

    @Override
    public Void resolve(String newValue) {
        parent.formEntity.coverUrl = newValue;
        parent.helper.videoFormModule.uploadForm(
                ArticleFormMapper.toRequestData(parent.formEntity),
                parent.formEntity
        );
        return null;
    }
}
