/*
 * Puts a loaded QR code bitmap into the activity's share layout and settles the Promise.Locker it
 * was given. Every path resolves or rejects that locker exactly once, so whatever waits on the
 * locker's promise always completes.
 */
package com.bralalix.newstudios.videodetail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ns.module.common.utils.LogUtils;
import com.bralalix.newstudios.R;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class QrCodeBitmapResolver implements DirectResolver<Bitmap, Object> {
    final VideoDetailActivity2 activity;
    final Promise.Locker locker;

    QrCodeBitmapResolver(final VideoDetailActivity2 activity, final Promise.Locker locker) {
        this.activity = activity;
        this.locker = locker;
    }

    @Override
    public Object resolve(Bitmap newValue) {
        // A finishing activity gets no view updates; the locker is rejected instead, so the
        // waiting chain still finishes.
        if (activity.isFinishing()) {
            locker.reject(new Exception(" activity is destroy"));
        } else {
            //将二维码图片设置
            ((ImageView) activity.shareContainer.findViewById(R.id.share_qr_code)).setImageBitmap(newValue);
            locker.resolve();
        }
        return null;
    }

    @Override
    public Object reject(Exception exception) {
        // A load failure is logged under the activity's tag and then passed on unchanged to the
        // locker.
        LogUtils.log(VideoDetailActivity2.TAG, exception.getMessage());
        locker.reject(exception);
        return null;
    }

}
