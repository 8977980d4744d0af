/*
 * Passes the outcome of the completion request to the outer upload promise. A completed bean
 * resolves the held locker, and a failure prints its stack trace and rejects the locker with the
 * same exception.
 */
package com.ns.module.note.detail.v2;

import com.ns.module.common.bean.UploadCompleteBean;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class CompleteResolver implements DirectResolver<UploadCompleteBean, Void> {

    final UploadTaskResolver taskResolver;
    final Promise.Locker locker;

    CompleteResolver(UploadTaskResolver uploadTaskResolver, Promise.Locker locker) {
        taskResolver = uploadTaskResolver;
        this.locker = locker;
    }

    @Override
    public Void resolve(UploadCompleteBean response1) {
        locker.resolve(response1);
        return null;
    }

    @Override
    public Void reject(Exception e2) {
        e2.printStackTrace();
        locker.reject(e2);
        return null;
    }
}
