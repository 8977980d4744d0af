/*
 * Takes the file path that a saved cover bitmap resolved to. It stores that path on the form and
 * saves the draft, then passes the outcome to CoverDraftSaveResolver. Nothing happens once the
 * activity is finishing.
 */
package com.bralalix.newstudios.form;

import android.os.Looper;

import com.ns.module.common.utils.task.AppTaskExecutor;

import me.galterix.utils.async.resolver.SimpleResolver;

class CoverPathResolver
        extends SimpleResolver<String, Void> {

    final VideoDetailFormActivity activity;

    CoverPathResolver(final VideoDetailFormActivity activity){
        this.activity = activity;
    }

    @Override
    public Void resolve(final String newValue) {
        VideoDetailFormActivity activity = this.activity;
        if (activity.isFinishing()){
            return null;
        }
        final CoverPathResolver coverPathResolver = this;
        // The work is handed to AppTaskExecutor. The draft result is cloned onto the main Looper
        // before CoverDraftSaveResolver receives it.
        AppTaskExecutor.getInstance().execute(()->{
            final CoverPathResolver _this = coverPathResolver;
            final VideoDetailFormActivity activity1 = _this.activity;
            activity1.formEntity.coverPath = newValue;
            // The path is stored under coverBitmap, so shouldSaveCoverBitmapToFile returns false
            // for the same bitmap next time.
            activity1.videoFormModule.putCoverPathMap(activity1.coverBitmap, newValue);
            activity1.videoFormModule
                    .saveDraft(activity1.formEntity)
                    .clone(Looper.getMainLooper())
                    .then(new CoverDraftSaveResolver(coverPathResolver));
        });
        return null;
    }
}
