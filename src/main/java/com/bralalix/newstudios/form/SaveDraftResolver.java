/*
 * Finishes a draft save when the cover already has a stored path. It shows a success toast, opens
 * the draft upload screen, then closes without the exit prompt. Errors are printed.
 */
package com.bralalix.newstudios.form;

import com.bralalix.newstudios.util.AppRouter;

import me.galterix.utils.async.resolver.DirectResolver;

class SaveDraftResolver
        implements DirectResolver<Void, Void> {

    final VideoDetailFormActivity activity;

    SaveDraftResolver(final VideoDetailFormActivity activity){
        this.activity = activity;
    }

    @Override
    public Void reject(final Exception reason) {
        reason.printStackTrace();
        return null;
    }

    @Override
    public Void resolve(final Void value) {
        VideoDetailFormActivity activity = this.activity;
        if (activity.isFinishing()){
            return null;
        }
        activity.showToast("保存成功");
        AppRouter.openDraftUpload(activity);
        // This is set before finish(), so the override closes directly instead of asking to save
        // again.
        activity.skipExitDialog = true;
        activity.finish();
        return null;
    }
}
