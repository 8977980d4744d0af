/*
 * Forwards a task body's promise outcome to the locker of the promise that NSTask.runTask builds:
 * a rejection passes on the same exception, a resolution the same data, and each returns null.
 */
package com.zalnenex.libs.task;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class LockerForwarder implements DirectResolver {
    final NSTask task;
    final Promise.Locker locker;

    LockerForwarder(NSTask task, Promise.Locker locker) {
        this.task = task;
        this.locker = locker;
    }

    @Override
    public Void reject(Exception e) {
        locker.reject(e);
        return null;
    }

    @Override
    public Void resolve(Object data) {
        locker.resolve(data);
        return null;
    }
}
