/*
 * Turns freshly fetched server prepare data into a ResumeState with no finished parts and settles
 * the outer locker with it. runUploadFlow uses it after a failed run, and rejections pass straight
 * through.
 */
package com.bralalix.newstudios.stock.upload.core;

import com.ns.module.common.bean.UploadPrepareBean;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class PrepareResolver implements DirectResolver<UploadPrepareBean, Void> {
    final StockUploader uploader;
    final Promise.Locker locker;

    PrepareResolver(final StockUploader uploader, final Promise.Locker locker) {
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
        locker.resolve(StockUploader.ResumeState.fromPrepare(newValue));
        return null;
    }
}
