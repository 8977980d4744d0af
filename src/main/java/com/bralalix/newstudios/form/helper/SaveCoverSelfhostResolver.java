/*
 * Runs once the cover bitmap has been saved for the branch that has a video. It records the saved
 * path, maps the bitmap to it in the module, and uploads the file. CoverSelfhostResolver then sets
 * the URL and the "selfhost" type and runs the upload task kept here.
 */
package com.bralalix.newstudios.form.helper;

import android.graphics.Bitmap;

import com.ns.module.common.bean.FormEntity;

import me.galterix.utils.async.resolver.SimpleResolver;

class SaveCoverSelfhostResolver extends SimpleResolver<String, Void> {
    final VideoFormHelper helper;
    final FormEntity formEntity;
    final Bitmap coverBitmap;
    final Runnable uploadTask;

    SaveCoverSelfhostResolver(VideoFormHelper helper, FormEntity formEntity, Bitmap coverBitmap, Runnable uploadTask) {
        this.helper = helper;
        this.formEntity = formEntity;
        this.coverBitmap = coverBitmap;
        this.uploadTask = uploadTask;
    }

    @Override
    public Void resolve(String newValue) {
        formEntity.coverPath = newValue;
        helper.videoFormModule.putCoverPathMap(coverBitmap, newValue);

        helper.videoFormModule
                .uploadCover(newValue)
                .then(new CoverSelfhostResolver(this));
        return null;
    }
}
