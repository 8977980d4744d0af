/*
 * Holds five final references fixed at construction; run forwards them unchanged, with the
 * supplied locker, to the static DraftUploader.prepareUploadData, so repeated runs see the same
 * objects.
 */
package com.bralalix.newstudios.draft.v2.upload.core;

import java.util.concurrent.atomic.AtomicReference;

import me.galterix.utils.async.Promise;

/**
 * Adapter that lets a Promise run DraftUploader.prepareUploadData. It passes the three stored
 * functions, the shared task error flag and the locker the promise supplies.
 */
public final class UploadLockRunner implements Promise.DirectFunction {
    public final DraftUploader manager;
    /**
     * The same object goes into every run, so any value set in it stays visible to whoever holds
     * this reference.
     */
    public final AtomicReference taskError;
    public final Promise.DirectFunction storedPrepareAction;
    public final Promise.DirectFunction loadedPartsAction;
    public final Promise.DirectFunction serverPrepareAction;

    public UploadLockRunner(DraftUploader manager, AtomicReference taskError, Promise.DirectFunction storedPrepareAction, Promise.DirectFunction loadedPartsAction, Promise.DirectFunction serverPrepareAction) {
        this.manager = manager;
        this.taskError = taskError;
        this.storedPrepareAction = storedPrepareAction;
        this.loadedPartsAction = loadedPartsAction;
        this.serverPrepareAction = serverPrepareAction;
    }

    @Override
    public final void run(Promise.Locker locker) {
        // The locker is appended after the five stored values, in constructor order.
        DraftUploader.prepareUploadData(this.manager, this.taskError, this.storedPrepareAction, this.loadedPartsAction, this.serverPrepareAction, locker);
    }
}
