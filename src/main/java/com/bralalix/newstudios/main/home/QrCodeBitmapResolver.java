/*
 * Draws a generated QR bitmap into the share layout's QR image and settles the locker created in
 * ShareDialogUtil.loadQrCode. The locker resolves with no value once the image is set. It rejects
 * when the activity is finishing or QR generation failed, and that failure is also logged under
 * the dialog's tag.
 */
package com.bralalix.newstudios.main.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ns.module.common.utils.LogUtils;
import com.bralalix.newstudios.R;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class QrCodeBitmapResolver implements DirectResolver<Bitmap, Object> {

    final Promise.Locker locker;

    QrCodeBitmapResolver(Promise.Locker locker) {
        this.locker = locker;
    }

    @Override
    public Object resolve(Bitmap newValue) {
        if (ShareDialogUtil.mActivity.isFinishing()) {
            locker.reject(new Exception(" activity is destroy"));
            return null;
        }
        ((ImageView) ShareDialogUtil.mShareLayout.findViewById(R.id.share_qr_code))
                .setImageBitmap(newValue);
        locker.resolve();
        return null;
    }

    @Override
    public Object reject(Exception e) {
        LogUtils.log("ShareDialogUtil", e.getMessage());
        locker.reject(e);
        return null;
    }
}
