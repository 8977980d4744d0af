/*
 * Completes the server check behind the keep-origin-source switch. On success the requested value
 * held in expect is written to formEntity and the switch is re-bound. On failure the error is
 * either taken by ApiErrorHandler or shown as a toast, and the switch stays off because it was
 * reset before the check.
 */
package com.bralalix.newstudios.form;

import com.google.gson.JsonElement;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;

import me.galterix.utils.async.resolver.DirectResolver;

class KeepOriginSourceResolver
        implements DirectResolver<MagicApiResponse<JsonElement>, Void> {

    final VideoDetailFormActivity activity;
    final boolean expect;

    KeepOriginSourceResolver(final VideoDetailFormActivity activity, final boolean expect){
        this.activity = activity;
        this.expect = expect;
    }

    @Override
    public Void reject(final Exception reason) {
        // Only a MagicException goes to ApiErrorHandler. If the handler reports it unhandled, or
        // the error is some other type, the generic HttpErrors message is shown.
        if(reason instanceof MagicException){
            boolean isHandled = ApiErrorHandler
                    .handleErrorDetailed(
                            reason,
                            this.activity,
                            true,
                            null,
                            "保留原片",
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
        this.activity.formEntity.keepOriginSource = this.expect;
        this.activity.bindKeepOriginSource();
        return null;
    }
}
