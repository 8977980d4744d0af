/*
 * Last step of the create-draft chain. Once the cover upload returns a URL, it stores the URL and
 * the "selfhost" type on the shared form entity. It then asks the video form module to create the
 * draft, using the outer resolver's draft id and the helper's form type.
 */
package com.bralalix.newstudios.form.helper;

import com.bralalix.newstudios.form.ArticleFormMapper;

import me.galterix.utils.async.resolver.SimpleResolver;

class CoverCreateDraftResolver extends SimpleResolver<String, Void> {

    /**
     * The resolver that saved and uploaded the cover; every value used here is read from its
     * fields.
     */
    final SaveCoverCreateDraftResolver outer;

    CoverCreateDraftResolver(SaveCoverCreateDraftResolver outer) {
        this.outer = outer;
    }

    @Override
    public Void resolve(String newValue) {
        outer.formEntity.coverUrl = newValue;
        outer.formEntity.type = "selfhost";

        outer.helper.videoFormModule
                .createDraftVideo(ArticleFormMapper.toRequestData(outer.formEntity),
                        outer.formEntity,
                        outer.draftId, outer.helper.getFormType());
        return null;
    }
}
