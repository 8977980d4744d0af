/*
 * Releases a Promise.Locker when a message-list operation settles. It resolves the lock with TRUE
 * on both success and failure, so whatever waits on it is not left blocked by an error.
 */
package com.bralalix.newstudios.main.message;

import com.bralalix.newstudios.bean.IMMessageBean;

import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class LockReleaseResolver implements DirectResolver<List<IMMessageBean>, Void> {
    final MessageChatActivity activity;
    final Promise.Locker locker;

    LockReleaseResolver(MessageChatActivity activity, Promise.Locker locker) {
        this.activity = activity;
        this.locker = locker;
    }

    /**
     * The exception is not passed on; the lock is released exactly as on success.
     */
    @Override
    public Void reject(Exception exc) {
        locker.resolve(Boolean.TRUE);
        return null;
    }

    @Override
    public Void resolve(List<IMMessageBean> v) {
        locker.resolve(Boolean.TRUE);
        return null;
    }
}
