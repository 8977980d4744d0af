/*
 * Relays the outcome of the final completion request to the parent upload promise. A completed
 * bean resolves it, and a failure is printed and then rejects it, so the whole upload task ends
 * with the completion step's result.
 */
package com.bralalix.newstudios.stock.upload.core;

import com.ns.module.common.bean.UploadCompleteBean;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class CompleteResolver implements DirectResolver<UploadCompleteBean, Void> {
    final UploadStartResolver uploadStart;
    final Promise.Locker parentLocker;

    CompleteResolver(final UploadStartResolver uploadStart, final Promise.Locker parentLocker) {
        this.uploadStart = uploadStart;
        this.parentLocker = parentLocker;
    }

    @Override
    public Void reject(Exception exception) {
        exception.printStackTrace();
        parentLocker.reject(exception);
        return null;
    }

    @Override
    public Void resolve(UploadCompleteBean newValue) {
        parentLocker.resolve(newValue);
        return null;
    }
}
