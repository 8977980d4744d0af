/*
 * First step of the update-draft chain after the cover bitmap is saved to a file. It records the
 * saved path on the form entity, maps the bitmap to that path, and uploads the file.
 * CoverUpdateDraftResolver then uses the returned URL and the draft id held here to update the
 * draft.
 */
package com.bralalix.newstudios.form.helper;

import android.graphics.Bitmap;

import com.ns.module.common.bean.FormEntity;

import me.galterix.utils.async.resolver.SimpleResolver;

class SaveCoverUpdateDraftResolver extends SimpleResolver<String, Void> {

    final VideoFormHelper helper;
    final FormEntity formEntity;
    final Bitmap coverBitmap;
    final long draftId;

    SaveCoverUpdateDraftResolver(VideoFormHelper helper, FormEntity formEntity, Bitmap coverBitmap, long draftId) {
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
                .then(new CoverUpdateDraftResolver(this));
        return null;
    }
}
