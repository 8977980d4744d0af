/*
 * Produces images for sharing. saveViewToFile draws a laid-out view into a bitmap on the calling
 * thread. A new thread then compresses it to JPEG at quality 60 and writes it to a time-named file
 * in the external or internal cache. The promise resolves with that file path. The returned
 * promise is a clone bound to the main looper. createQrBitmap builds a QR code bitmap 60dp wide
 * and resolves or rejects with it.
 */
package com.ns.module.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorrono.libs.basiclib.DensityUtil2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import content.item.ContentItem;
import me.galterix.utils.async.Promise;

public class ShareImageUtils {

    public static Promise<String> saveViewToFile(final Context context, final View v) {
        // do/while(false) lets each failure reject and break out early. The success path returns
        // instead, leaving resolve or reject to the writer thread.
        final Promise<String> promise = Promise.make((Promise.DirectFunction<String>) locker -> {do {
            if(v == null) {
                locker.reject(new NullPointerException("share bitmap view is null"));
                break;
            }
            int w = v.getWidth();
            int h = v.getHeight();
            // A view that has not been laid out has zero width or height and is rejected before
            // createBitmap, which needs positive dimensions.
            if (w <= 0 || h <= 0) {
                locker.reject(new Exception("视图尺寸异常"));
                break;
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            v.draw(c);
            if(bitmap!=null){
                // Compression and disk writes run on a separate thread, so the caller's thread
                // only does the drawing.
                new Thread(()-> writeBitmapToFile(context,locker, bitmap) ).start();
                return;
            }
            locker.reject(new Exception("创建位图错误"));
        } while(false);
      } );
        return promise.clone(Looper.getMainLooper());
    }

    public static Promise<Bitmap> createQrBitmap(Context context, String info) {
        return Promise.make((Promise.DirectFunction<Bitmap>) (locker) -> {do {
            // The size is 60dp converted to pixels for this context's density. A null result from
            // the generator rejects the promise.
            Bitmap bitmap = QrCodeGenerator.createQrCode(info, DensityUtil2.dip2px(context,60));
            if (bitmap != null) {
                locker.resolve(bitmap);
                break;
            }
            locker.reject(new Exception("生成分享二维码出错"));
        } while(false); });
    }

    public static void attachShareUrl(ContentItem sendInfo) {
        do {
            if(sendInfo==null) break;
            String icon = sendInfo.getIcon();
            if(icon == null) break;
            sendInfo.setIcon(icon);
        } while(false);
    }

    private static void writeBitmapToFile(Context context,Promise.Locker<String> locker,Bitmap bitmap) {
        do {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The pixels are copied into the byte buffer first, so the bitmap can be recycled
            // before the file is opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60,baos);
            bitmap.recycle();
            // The external cache is used when external storage is mounted, otherwise the internal
            // cache. The directory is created if it is missing.
            File file = CommonUtils.isExternalStorageMounted()?context.getExternalCacheDir():context.getCacheDir();
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, System.currentTimeMillis() + ".jpg");
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);
                baos.writeTo(os);
            } catch (Exception e) {
                e.printStackTrace();
                // On a write failure the promise is rejected and break skips the resolve below.
                // The finally block still closes both streams.
                locker.reject(e);
                break;
            } finally {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (os != null) try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            locker.resolve(file.getAbsolutePath());
        } while(false);
    }
}
