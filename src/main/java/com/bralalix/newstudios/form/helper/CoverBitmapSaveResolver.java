/*
 * Edit-flow counterpart of the base bitmap step. It makes the saved bitmap's file path the
 * entity's coverPath, registers the bitmap-to-path pair with the helper's formModule and uploads
 * the file. The URL then goes to CoverUrlResolver, which edits the article.
 */
package com.bralalix.newstudios.form.helper;

import android.graphics.Bitmap;

import com.ns.module.common.bean.FormEntity;

import me.galterix.utils.async.resolver.SimpleResolver;

class CoverBitmapSaveResolver extends SimpleResolver<String, Void> {
    final EditFormHelper helper;
    final FormEntity formEntity;
    final Bitmap coverBitmap;

    CoverBitmapSaveResolver(EditFormHelper helper, FormEntity formEntity, Bitmap coverBitmap) {
        this.helper = helper;
        this.formEntity = formEntity;
        this.coverBitmap = coverBitmap;
    }

    @Override
    public Void resolve(String newValue) {
        formEntity.coverPath = newValue;
        helper.formModule.putCoverPathMap(coverBitmap, newValue);
        helper.formModule.uploadCover(newValue).then(new CoverUrlResolver(this));
        return null;
    }
}
