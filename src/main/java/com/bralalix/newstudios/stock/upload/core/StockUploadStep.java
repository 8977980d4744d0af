/*
 * Wraps three promise functions into one Promise.DirectFunction. run hands the owning uploader,
 * the shared result reference, the three functions and the locker to StockUploader.runUploadFlow,
 * which does the actual work. The public final fields carry that state unchanged from construction
 * to run.
 */
package com.bralalix.newstudios.stock.upload.core;

import java.util.concurrent.atomic.AtomicReference;

import me.galterix.utils.async.Promise;

public final class StockUploadStep implements Promise.DirectFunction {
    public final StockUploader owner;
    public final AtomicReference resultRef;
    public final Promise.DirectFunction first;
    public final Promise.DirectFunction second;
    public final Promise.DirectFunction third;

    public StockUploadStep(StockUploader owner, AtomicReference resultRef,
                    Promise.DirectFunction first, Promise.DirectFunction second, Promise.DirectFunction third) {
        this.owner = owner;
        this.resultRef = resultRef;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run(Promise.Locker locker) {
        StockUploader.runUploadFlow(owner, resultRef, first, second, third, locker);
    }
}
