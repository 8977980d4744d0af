/*
 * Turns a successful prepare response into a fresh UploadState, with no saved parts and nothing
 * uploaded yet, and resolves the held locker with it. A failed prepare passes its exception
 * straight to the locker.
 */
package com.ns.module.note.detail.v2;

import com.ns.module.common.bean.UploadPrepareBean;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class PrepareResolver implements DirectResolver<UploadPrepareBean, Void> {

    final NoteUploader uploader;
    final Promise.Locker locker;

    PrepareResolver(NoteUploader uploader, Promise.Locker locker) {
        this.uploader = uploader;
        this.locker = locker;
    }

    @Override
    public Void resolve(UploadPrepareBean response) {
        locker.resolve(NoteUploader.UploadState.of(response));
        return null;
    }

    @Override
    public Void reject(Exception e) {
        locker.reject(e);
        return null;
    }
}
