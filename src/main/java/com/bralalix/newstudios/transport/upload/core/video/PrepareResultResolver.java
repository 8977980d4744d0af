/*
 * Wraps a newly requested prepare bean as PrepareData with no resumed parts and an uploaded size
 * of 0, and forwards failures to the same locker. startUpload uses it after a failed task, once
 * saved progress has been reset.
 */
package com.bralalix.newstudios.transport.upload.core.video;

import com.ns.module.common.bean.UploadPrepareBean;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class PrepareResultResolver implements DirectResolver<UploadPrepareBean, Void> {
    /**
     * 持有 uploader 实例
     */
    final VideoUploader uploader;

    final Promise.Locker locker;

    PrepareResultResolver(VideoUploader uploader, Promise.Locker locker) {
        this.uploader = uploader;
        this.locker = locker;
    }

    @Override
    public Void reject(Exception exception) {
        locker.reject(exception);
        return null;
    }

    @Override
    public Void resolve(UploadPrepareBean newValue) {
       locker.resolve(VideoUploader.PrepareData.of(newValue));
        return null;
    }
}
