/*
 * Settles a Promise.Locker with the outcome of a path-producing promise, passing on either the
 * path or the failure unchanged; prepareImage uses it to tie FileUtil.saveBitmap's result to its
 * outer promise.
 */
package com.bralalix.newstudios.main.message;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class PathResolveForwarder implements DirectResolver<String, Void> {
    final MessageChatInputMediaController controller;
    final Promise.Locker locker;

    PathResolveForwarder(final MessageChatInputMediaController controller, final Promise.Locker locker) {
        this.controller = controller;
        this.locker = locker;
    }

    @Override
    public Void resolve(String path) {
        this.locker.resolve(path);
        return null;
    }

    @Override
    public Void reject(Exception reason) {
        this.locker.reject(reason);
        return null;
    }
}
