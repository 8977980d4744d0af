/*
 * Second step of the share snapshot. Once the QR code has been placed in the share layout, it
 * renders that layout to an image file. It reports the file path, or any error from either step,
 * through the locker from ShareSnapshotCallback. Each callback first checks whether the host
 * lifecycle is destroyed and, if so, returns without touching the locker.
 */
package com.bralalix.newstudios.userinfo.detail;

import com.ns.module.common.utils.ShareImageUtils;
import com.bralalix.newstudios.MainApp;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class SnapshotPathResolver implements DirectResolver<Boolean, Promise<String>> {
    final ShareSnapshotCallback callback;
    final Promise.Locker locker;
    SnapshotPathResolver(ShareSnapshotCallback cb, Promise.Locker l) {
        callback = cb;
        locker = l;
    }

    @Override
    public Promise<String> resolve(Boolean value) {
        if (callback.helper.life != null && callback.helper.life.isDestroy()) {
            return null;
        }

        // The path travels only through the locker. This method always returns null, so the
        // QR-stage promise carries no result of its own.
        ShareImageUtils.saveViewToFile(MainApp.getInstance(), callback.helper.shareLayout)
                .then(new DirectResolver<String, String>() {
                    @Override
                    public String resolve(String path) {
                        if (callback.helper.life != null && callback.helper.life.isDestroy()) {
                            return null;
                        }

                        locker.resolve(path);
                        return null;
                    }

                    @Override
                    public String reject(Exception error) {
                        if (callback.helper.life != null && callback.helper.life.isDestroy()) {
                            return null;
                        }

                        locker.reject(error);
                        return null;
                    }
                });

        return null;
    }

    @Override
    public Promise<String> reject(Exception error) {
        if (callback.helper.life != null && callback.helper.life.isDestroy()) {
            return null;
        }

        locker.reject(error);
        return null;
    }
}
