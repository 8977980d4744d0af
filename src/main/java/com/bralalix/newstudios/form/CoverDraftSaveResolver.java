/*
 * Last step of the save path that writes a new cover file: once the draft save settles, it shows a
 * success toast, may open the draft upload screen, and closes the form without the exit prompt.
 * Failures are only printed.
 */
package com.bralalix.newstudios.form;

import com.bralalix.newstudios.util.AppRouter;

import me.galterix.utils.async.resolver.DirectResolver;

class CoverDraftSaveResolver
        implements DirectResolver<Void, Void> {

    final CoverPathResolver coverPathResolver;

    CoverDraftSaveResolver(final CoverPathResolver coverPathResolver){
        this.coverPathResolver = coverPathResolver;
    }

    @Override
    public Void reject(final Exception reason) {
        reason.printStackTrace();
        return null;
    }

    @Override
    public Void resolve(final Void value) {
        VideoDetailFormActivity activity = this.coverPathResolver.activity;
        if (activity.isFinishing()){
            return null;
        }
        activity.showToast("保存成功");
        // In fromMode 3 and 4 the form closes without routing to the draft upload screen.
        if (activity.fromMode != 3
                && activity.fromMode != 4){
            AppRouter.openDraftUpload(activity);
        }
        activity.skipExitDialog = true;
        activity.finish();
        return null;
    }
}
