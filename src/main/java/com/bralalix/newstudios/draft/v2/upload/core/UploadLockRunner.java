package com.bralalix.newstudios.draft.v2.upload.core;

import java.util.concurrent.atomic.AtomicReference;

import me.galterix.utils.async.Promise;

/**
 * Adapter that lets a Promise run DraftUploader.prepareUploadData. It passes the three stored
 * functions, the shared result holder and the locker the promise supplies.
 */
public final class UploadLockRunner implements Promise.DirectFunction {
    public final DraftUploader manager;
    public final AtomicReference result;
    public final Promise.DirectFunction firstFunction;
    public final Promise.DirectFunction secondFunction;
    public final Promise.DirectFunction thirdFunction;

    public UploadLockRunner(DraftUploader manager, AtomicReference result, Promise.DirectFunction firstFunction, Promise.DirectFunction secondFunction, Promise.DirectFunction thirdFunction) {
        this.manager = manager;
        this.result = result;
        this.firstFunction = firstFunction;
        this.secondFunction = secondFunction;
        this.thirdFunction = thirdFunction;
    }

    /**
     * Every argument is forwarded unchanged; this class adds no logic of its own.
     */
    @Override
    public final void run(Promise.Locker locker) {
        DraftUploader.prepareUploadData(this.manager, this.result, this.firstFunction, this.secondFunction, this.thirdFunction, locker);
    }
}
