/*
 * Completes the check that gates scheduled publishing. Success opens the publish-time picker on
 * the activity. A failing MagicException goes to ApiErrorHandler first, and any error that is
 * still unhandled becomes a toast.
 */
package com.bralalix.newstudios.form;

import com.google.gson.JsonElement;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;

import me.galterix.utils.async.resolver.DirectResolver;

class PrePublishResolver
        implements DirectResolver<MagicApiResponse<JsonElement>, Void> {

    final VideoDetailFormActivity activity;

    PrePublishResolver(final VideoDetailFormActivity activity){
        this.activity = activity;
    }

    @Override
    public Void reject(final Exception reason) {
        if(reason instanceof MagicException){
            boolean isHandled = ApiErrorHandler
                    .handleErrorDetailed(
                            reason,
                            this.activity,
                            true,
                            null,
                            "定时发布",
                            null);
            if(isHandled){
                return null;
            }
        }
        this.activity.showToast(HttpErrors.getErrorMessage(reason));
        return null;
    }

    @Override
    public Void resolve(final MagicApiResponse<JsonElement> newValue) {
        // The switch was unchecked before the check started. It turns on only when the picker
        // returns a non-zero time to onFragmentResult under request 1056.
        activity.showPrePublishTimeDialog();
        return null;
    }
}
