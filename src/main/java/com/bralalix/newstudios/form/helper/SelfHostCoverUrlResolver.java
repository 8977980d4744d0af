/*
 * Final step of the video-edit chain: it stores the cover URL, then submits form and video
 * together through editFormAndVideo for the helper's articleId.
 */
package com.bralalix.newstudios.form.helper;

import com.bralalix.newstudios.form.ArticleFormMapper;

import me.galterix.utils.async.resolver.SimpleResolver;

class SelfHostCoverUrlResolver extends SimpleResolver<String, Void> {
    final SelfHostCoverBitmapResolver parent;

    SelfHostCoverUrlResolver(SelfHostCoverBitmapResolver parent) {
        this.parent = parent;
    }

    @Override
    public Void resolve(String newValue) {
        parent.formEntity.coverUrl = newValue;
        // Repeats the assignment EditFormHelper makes before saving the bitmap; the request data
        // is mapped after it.
        parent.formEntity.type = "selfhost";
        parent.helper.formModule.editFormAndVideo(
                parent.helper.articleId,
                ArticleFormMapper.toRequestData(parent.formEntity),
                parent.formEntity
        );
        return null;
    }
}
