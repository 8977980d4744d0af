/*
 * Finishes the prepare step when the form token has expired. It stores the new token in the
 * AtomicReference shared with UploadTaskResolver and resolves the prepare locker with fresh
 * PrepareData, with no resumed parts.
 */
package com.bralalix.newstudios.transport.upload.core.video;

import com.ns.module.common.bean.UploadPrepareBean;

import java.util.concurrent.atomic.AtomicReference;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class FormTokenRefreshResolver implements DirectResolver<Object[], Void> {

    /**
     * 持有 uploader 实例
     */
    final VideoUploader uploader;

    /**
     * 持有 formToken atomic 实例
     */
    final AtomicReference<String> formTokenAtomic;

    final Promise.Locker locker;

    FormTokenRefreshResolver(VideoUploader uploader, AtomicReference<String> formToken, Promise.Locker locker) {
        this.uploader = uploader;
        this.formTokenAtomic = formToken;
        this.locker = locker;
    }

    @Override
    public Void reject(Exception exception) {
        locker.reject(exception);
        return null;
    }

    @Override
    public Void resolve(Object[] newValue) {
        // Index 0 is the token and index 1 the prepare bean, matching the order startUpload passes
        // them to Promise.all. The token is set before resolving, so the later complete request
        // sends the new one.
        formTokenAtomic.set( (String)newValue[0]);
        locker.resolve(VideoUploader.PrepareData.of((UploadPrepareBean)newValue[1]));
        return null;
    }
}
