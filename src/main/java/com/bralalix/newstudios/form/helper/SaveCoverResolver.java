/*
 * Runs once the cover bitmap has been written to a file. It stores the saved path on the form
 * entity, maps the bitmap to that path in the module, and uploads the file. CoverUploadResolver
 * receives the URL and runs the upload task kept here.
 */
package com.bralalix.newstudios.form.helper;

import android.graphics.Bitmap;

import com.ns.module.common.bean.FormEntity;

import me.galterix.utils.async.resolver.SimpleResolver;

class SaveCoverResolver extends SimpleResolver<String, Void> {

    final VideoFormHelper helper;
    final FormEntity formEntity;
    final Bitmap coverBitmap;
    final Runnable uploadTask;

    SaveCoverResolver(VideoFormHelper helper, FormEntity formEntity, Bitmap coverBitmap, Runnable uploadTask) {
        this.helper = helper;
        this.formEntity = formEntity;
        this.coverBitmap = coverBitmap;
        this.uploadTask = uploadTask;
    }

    @Override
    public Void resolve(String newValue) {
        formEntity.coverPath = newValue;
        helper.videoFormModule.putCoverPathMap(coverBitmap, newValue);
        helper.videoFormModule.uploadCover(newValue)
                .then(new CoverUploadResolver(this));
        return null;
    }
}
