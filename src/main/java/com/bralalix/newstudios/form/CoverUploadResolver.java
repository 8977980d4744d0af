/*
 * Connects an image upload promise to an outer cover promise. A successful upload string resolves
 * the outer locker, while a failed upload only shows an error message on the form view.
 */
package com.bralalix.newstudios.form;

import com.ns.module.common.http.HttpErrors;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class CoverUploadResolver implements DirectResolver<String, Void> {
    final VideoFormModule module;
    final Promise.Locker<String> locker;

    CoverUploadResolver(final VideoFormModule module, final Promise.Locker<String> locker) {
        this.module = module;
        this.locker = locker;
    }

    @Override
    public Void reject(Exception v) {
        module.mView.showErrorMessage(HttpErrors.getErrorMessage(v));
        return null;
    }

    @Override
    public Void resolve(String v) {
        // If the activity is gone or finishing, the result is dropped and the outer locker stays
        // unresolved.
        if (module.getActivity() == null || module.getActivity().isFinishing()) return null;
        locker.resolve(v);
        return null;
    }
}
