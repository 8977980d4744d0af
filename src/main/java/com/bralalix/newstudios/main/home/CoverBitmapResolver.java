/*
 * Puts a loaded cover bitmap into the cover image of ShareDialogUtil's shared share layout, then
 * has the QR code for the given URL drawn before saving the captured view to a file. The saved
 * file path resolves the outer locker. A missing layout, a failed QR code, a failed save or a
 * failed cover load rejects it with that error. mShareLayout is a static read when the cover
 * arrives, so the layout must already be set and bound by the dialog entry point that started the
 * load.
 */
package com.bralalix.newstudios.main.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ns.module.common.utils.ShareImageUtils;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class CoverBitmapResolver implements DirectResolver<Bitmap, Void> {

    /**
     * The promise handed back to the dialog's snapshot callback. Only the callbacks in this chain
     * settle it.
     */
    final Promise.Locker locker;
    final String url;
    final View view;

    CoverBitmapResolver(Promise.Locker locker, String url, View view) {
        this.locker = locker;
        this.url = url;
        this.view = view;
    }

    @Override
    public Void resolve(Bitmap newValue) {
        // Guards against an unset static layout. Without it, the cover lookup below would throw
        // instead of rejecting the promise.
        if (ShareDialogUtil.mShareLayout == null) {
            locker.reject(new Exception("shareLayout == null"));
            return null;
        }
        ((ImageView) ShareDialogUtil.mShareLayout.findViewById(R.id.cover)).setImageBitmap(newValue);
        // The save is nested inside the QR promise's success. That way the file is written only
        // after both the cover and the QR code are in place.
        ShareDialogUtil.loadQrCode(url)
                .then(new DirectResolver<Boolean, Promise<String>>() {
                    @Override
                    public Promise<String> resolve(Boolean newValue) {
                        ShareImageUtils.saveViewToFile(MainApp.getInstance(), view)
                                .then(new DirectResolver<String, String>() {
                                    @Override
                                    public String resolve(String newValue) {
                                        locker.resolve(newValue);
                                        return null;
                                    }

                                    @Override
                                    public String reject(Exception e) {
                                        locker.reject(e);
                                        return null;
                                    }
                                });
                        // This return value does not settle anything. The outer locker is settled
                        // only from the inner save callbacks.
                        return null;
                    }

                    @Override
                    public Promise<String> reject(Exception e) {
                        locker.reject(e);
                        return null;
                    }
                });

        return null;
    }

    @Override
    public Void reject(Exception e) {
        locker.reject(e);
        return null;
    }
}
