/*
 * Video-edit counterpart of the bitmap step. After EditFormHelper saves the cover bitmap on its
 * selfhost route, this sets coverPath to the saved path and records the bitmap-to-path pair in
 * formModule. It then uploads the file and hands the URL to SelfHostCoverUrlResolver.
 */
package com.bralalix.newstudios.form.helper;

import android.graphics.Bitmap;

import com.ns.module.common.bean.FormEntity;

import me.galterix.utils.async.resolver.SimpleResolver;

class SelfHostCoverBitmapResolver extends SimpleResolver<String, Void> {
    final EditFormHelper helper;
    final FormEntity formEntity;
    final Bitmap coverBitmap;

    SelfHostCoverBitmapResolver(EditFormHelper helper, FormEntity formEntity, Bitmap coverBitmap) {
        this.helper = helper;
        this.formEntity = formEntity;
        this.coverBitmap = coverBitmap;
    }

    @Override
    public Void resolve(String newValue) {
        formEntity.coverPath = newValue;
        helper.formModule.putCoverPathMap(coverBitmap, newValue);
        helper.formModule.uploadCover(newValue).then(
                new SelfHostCoverUrlResolver(this)
        );
        return null;
    }
}
