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
    public final Promise.DirectFunction storedPrepareAction;
    public final Promise.DirectFunction loadedPartsAction;
    public final Promise.DirectFunction serverPrepareAction;

    public UploadLockRunner(DraftUploader manager, AtomicReference result, Promise.DirectFunction storedPrepareAction, Promise.DirectFunction loadedPartsAction, Promise.DirectFunction serverPrepareAction) {
        this.manager = manager;
        this.result = result;
        this.storedPrepareAction = storedPrepareAction;
        this.loadedPartsAction = loadedPartsAction;
        this.serverPrepareAction = serverPrepareAction;
    }

    /**
     * Every argument is forwarded unchanged; this class adds no logic of its own.
     */
    @Override
    public final void run(Promise.Locker locker) {
        DraftUploader.prepareUploadData(this.manager, this.result, this.storedPrepareAction, this.loadedPartsAction, this.serverPrepareAction, locker);
    }
}
