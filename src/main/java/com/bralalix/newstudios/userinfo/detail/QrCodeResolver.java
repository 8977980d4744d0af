/*
 * Receives the result of building a share QR bitmap and passes it on through the locker it was
 * given. On success it shows the bitmap in the helper's QR image view and resolves with no value;
 * on failure it forwards the error.
 */
package com.bralalix.newstudios.userinfo.detail;

import android.graphics.Bitmap;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class QrCodeResolver implements DirectResolver<Bitmap, Object> {
    final UserDetailShareHelper helper;
    final Promise.Locker locker;

    QrCodeResolver(UserDetailShareHelper owner, Promise.Locker l) {
        helper = owner;
        locker = l;
    }

    @Override
    public Object resolve(Bitmap image) {
        // Once the host lifecycle reports destroyed, both callbacks return early and touch no
        // view.
        if (helper.life != null && helper.life.isDestroy()) {
            return null;
        }

        if (helper.qrCodeImage == null) {
            locker.reject(new NullPointerException("share QrCode is null"));
            return null;
        }

        helper.qrCodeImage.setImageBitmap(image);
        locker.resolve();
        return null;
    }

    @Override
    public Object reject(Exception ex) {
        if (helper.life != null && helper.life.isDestroy()) {
            return null;
        }

        locker.reject(ex);
        return null;
    }
}
