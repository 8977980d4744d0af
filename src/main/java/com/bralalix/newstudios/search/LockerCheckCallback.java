/*
 * Adapts a VIP check callback to a Promise: the boolean passed to check() resolves the held
 * locker.
 */
package com.bralalix.newstudios.search;

import com.ns.module.common.utils.VipBusinessCheckUtil;

import me.galterix.utils.async.Promise;

public final class LockerCheckCallback implements VipBusinessCheckUtil.CheckCallback {
    public final Promise.Locker<Boolean> locker;

    public LockerCheckCallback(Promise.Locker<Boolean> locker) {
        this.locker = locker;
    }

    @Override
    public final void check(boolean z) {
        this.locker.resolve(Boolean.valueOf(z));
    }

}
