/*
 * Passes the complete request's result to the outer upload task's locker, resolving it with the
 * complete bean or rejecting it with the error after printing the stack trace.
 */
package com.bralalix.newstudios.ai.chat.upload;

import com.ns.module.common.bean.AIChatUploadCompleteBean;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

/** 将 complete 结果转发给外层任务 */
class CompleteForwardResolver implements DirectResolver<AIChatUploadCompleteBean, Void> {
    final UploadFlowResolver flowResolver;
    final Promise.Locker parentLocker;

    CompleteForwardResolver(UploadFlowResolver flowResolver, Promise.Locker parentLocker) {
        this.flowResolver = flowResolver;
        this.parentLocker = parentLocker;
    }

    @Override
    public Void reject(Exception e) {
        e.printStackTrace();
        parentLocker.reject(e);
        return null;
    }

    @Override
    public Void resolve(AIChatUploadCompleteBean newValue) {
        // Settling parentLocker finishes the task that startUpload returned.
        parentLocker.resolve(newValue);
        return null;
    }
}
