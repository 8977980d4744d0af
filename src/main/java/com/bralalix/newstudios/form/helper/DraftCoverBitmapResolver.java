/*
 * First step after BaseFormHelper.onCreateDraft saves the cover bitmap. The saved path becomes
 * coverPath, the module records the bitmap-to-path pair, and the uploaded file's URL goes to
 * DraftCoverUrlResolver.
 */
package com.bralalix.newstudios.form.helper;

import android.graphics.Bitmap;

import com.ns.module.common.bean.FormEntity;

import me.galterix.utils.async.resolver.SimpleResolver;

class DraftCoverBitmapResolver extends SimpleResolver<String, Void> {
    final BaseFormHelper helper;
    final FormEntity formEntity;
    final Bitmap coverBitmap;

    DraftCoverBitmapResolver(BaseFormHelper helper, FormEntity formEntity, Bitmap coverBitmap) {
        this.helper = helper;
        this.formEntity = formEntity;
        this.coverBitmap = coverBitmap;
    }

    @Override
    public Void resolve(String newValue) {
        formEntity.coverPath = newValue;
        helper.videoFormModule.putCoverPathMap(coverBitmap, newValue);
        helper.videoFormModule.uploadCover(newValue).then(new DraftCoverUrlResolver(this));
        return null;
    }
}
