/*
 * Settles an asPromise promise from the task's current outcome, checked in the order destroyed,
 * result, error, aborted, so a stored result wins over an error. Otherwise it waits, and the first
 * of onResult, onError or onAbort settles the locker, with each subscription kept in the given
 * store.
 */
package com.zalnenex.libs.task;

import com.dorrono.libs.disposable.DisposableStore;
import com.dorrono.libs.disposable.IDisposable;

import me.galterix.utils.async.Promise;

class TaskPromiseRunner implements Promise.DirectFunction {

    final NSTask task;
    final DisposableStore store;

    TaskPromiseRunner(NSTask task, DisposableStore store) {
        this.task = task;
        this.store = store;
    }

    @Override
    public void run(Promise.Locker locker) {
        if (task.destroyed) {
            locker.reject(new NSTaskError(toString() + "is already disposed"));
        } else if (task.hasResult) {
            locker.resolve(task.result);
        } else if (task.error != null) {
            locker.reject(task.error);
        } else if (task.isAborted()) {
            locker.reject(task.newCanceledError());
        } else {
            IDisposable resultDisposable = task.onResult.on(locker::resolve);
            store.add(resultDisposable);
            IDisposable errorDisposable = task.onError.on(locker::reject);
            store.add(errorDisposable);
            // onAbort fires on a move into status 5, so an abort rejects with a cancel error.
            IDisposable abortDisposable = task.onAbort.on(v -> {
                NSTaskError.CanceledError error = task.newCanceledError();
                locker.reject(error);
            });
            store.add(abortDisposable);
        }
    }
}
