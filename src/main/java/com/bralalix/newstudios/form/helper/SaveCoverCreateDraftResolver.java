/*
 * First step of the create-draft chain, run once the cover bitmap has been saved to a file. It
 * records the saved path on the form entity, maps the bitmap to that path in the module, and
 * uploads the file. The resulting URL goes to CoverCreateDraftResolver, which reads this object's
 * fields to finish.
 */
package com.bralalix.newstudios.form.helper;

import android.graphics.Bitmap;

import com.ns.module.common.bean.FormEntity;

import me.galterix.utils.async.resolver.SimpleResolver;

class SaveCoverCreateDraftResolver extends SimpleResolver<String, Void> {

    final VideoFormHelper helper;
    final FormEntity formEntity;
    final Bitmap coverBitmap;
    final long draftId;

    SaveCoverCreateDraftResolver(VideoFormHelper helper, FormEntity formEntity, Bitmap coverBitmap, long draftId) {
        this.helper = helper;
        this.formEntity = formEntity;
        this.coverBitmap = coverBitmap;
        this.draftId = draftId;
    }

    @Override
    public Void resolve(String newValue) {
        formEntity.coverPath = newValue;
        helper.videoFormModule.putCoverPathMap(coverBitmap, newValue);

        helper.videoFormModule
                .uploadCover(newValue)
                .then(new CoverCreateDraftResolver(this));
        return null;
    }
}
