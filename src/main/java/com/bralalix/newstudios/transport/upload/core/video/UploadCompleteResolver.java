/*
 * Forwards the outcome of the complete request on the sliced upload path to the upload task's
 * locker. It resolves with the complete bean, or prints the stack trace and rejects with the same
 * exception.
 */
package com.bralalix.newstudios.transport.upload.core.video;

import com.ns.module.common.bean.UploadCompleteBean;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class UploadCompleteResolver implements DirectResolver<UploadCompleteBean, Void> {

    final UploadTaskResolver taskResolver;

    final Promise.Locker parentLocker;

    UploadCompleteResolver(UploadTaskResolver taskResolver, Promise.Locker parentLocker) {
        this.taskResolver = taskResolver;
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
};
