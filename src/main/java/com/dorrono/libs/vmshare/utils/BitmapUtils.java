/*
 * Turns bitmaps into size-capped JPEG bytes, loads bitmaps from a resource, URL or file, and saves
 * a bitmap to the share directory, each returning a Promise. Heavy work runs on a new thread, or
 * through Glide for URLs, which settles a locker or deferred later. The two compress methods
 * return a clone of their promise tied to the main Looper.
 */
package com.dorrono.libs.vmshare.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.PromiseDeferred;

public class BitmapUtils {

    private static final int THUMB_SIZE = 32;
    /**
     * Target thumbnail height in pixels.
     */
    private static final int THUMB_HEIGHT = 251;

    /**
     * Bitmaps already 251 pixels tall are encoded as they are. Others are scaled to that height
     * first, and the result is capped at 32 KiB.
     */
    public static Promise<byte[]> compressThumbnail(final Bitmap bmp) {
        return Promise.make((Promise.DirectFunction<byte[]>) locker -> {
            Thread thread = new Thread(() -> {
                byte[] result;
                try {
                    int w = bmp.getWidth();
                    int h = bmp.getHeight();
                    Bitmap thumbBmp;
                    if (h == THUMB_HEIGHT) {
                        thumbBmp = bmp;
                    } else {
                        // The width keeps the aspect ratio using integer math, multiplying before
                        // dividing: a 1000x502 bitmap gives 1000*251/502 = 500, so it becomes
                        // 500x251.
                        thumbBmp = Bitmap.createScaledBitmap(bmp, w * THUMB_HEIGHT / h, THUMB_HEIGHT, true);
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int quality = 100;
                    thumbBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    // Re-encodes at quality 100, 95, 90 and so on, resetting the buffer each time,
                    // until the output is no more than 32 KiB.
                    while (baos.size() > 32 * 1024) {
                        baos.reset();
                        quality -= 5;
                        thumbBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    }
                    // Only the scaled copy is recycled. The caller's bitmap is never recycled
                    // here.
                    if (thumbBmp != bmp) {
                        thumbBmp.recycle();
                    }
                    result = baos.toByteArray();
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    locker.reject(e);
                    return;
                }

                // An empty encoding counts as a failure rather than a result.
                if (result.length == 0) {
                    locker.reject(new Exception("bitmap size = 0"));
                    return;
                }
                locker.resolve(result);
            });
            thread.start();
        }).clone(Looper.getMainLooper());
    }

    /**
     * Same loop as compressThumbnail but with no scaling, a 128 KiB cap, and a bitmap made by
     * createBitmap from bmp.
     */
    public static Promise<byte[]> compressBitmap(final Bitmap bmp) {
        return Promise.make((Promise.DirectFunction<byte[]>) locker -> {
            Thread thread = new Thread(() -> {
                byte[] result;
                try {
                    Bitmap thumbBmp = Bitmap.createBitmap(bmp);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int quality = 100;
                    thumbBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    while (baos.size() > 128 * 1024) {
                        baos.reset();
                        quality -= 5;
                        thumbBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    }
                    result = baos.toByteArray();
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    locker.reject(e);
                    return;
                }
                if (result.length == 0) {
                    locker.reject(new Exception("bitmap size = 0"));
                    return;
                }
                locker.resolve(result);
            });
            thread.start();
        }).clone(Looper.getMainLooper());
    }

    /**
     * An empty path falls back to defaultResId, which is decoded synchronously; a zero id or a
     * failed decode rejects. Otherwise the promise is returned before loading finishes and is
     * settled later by Glide or by a file-decoding thread.
     */
    public static Promise<Bitmap> loadBitmap(Activity activity, final String path, int defaultResId) {
        final PromiseDeferred<Bitmap> deferred = PromiseDeferred.make();
        if (TextUtils.isEmpty(path)) {
            if (defaultResId == 0) {
                deferred.reject(new Exception("resoure is empty"));
                return deferred.promise();
            }
            Bitmap defaultBmp = BitmapFactory.decodeResource(activity.getResources(), defaultResId);
            if (defaultBmp != null) {
                deferred.resolve(defaultBmp);
            } else {
                deferred.reject(new Exception("resoure is empty"));
            }
            return deferred.promise();
        }
        // Any path beginning with "http" is treated as a URL and loaded by Glide, bound to the
        // activity.
        if (path.startsWith("http") || path.startsWith("https")) {
            Glide.with(activity)
                    .asBitmap()
                    .load(path)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            deferred.resolve(resource);
                        }

                        // Clearing the load leaves the deferred untouched.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // Glide's failure reason is not passed on; callers only see a generic
                            // exception.
                            deferred.reject(new Exception("glide load failed"));
                        }
                    });
        } else {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // decodeFile returns null for unreadable or non-image files, so the null
                        // check turns that into a rejection.
                        Bitmap bmp = BitmapFactory.decodeFile(path);
                        if (bmp == null) {
                            throw new IllegalArgumentException("bitmap from path is null");
                        }
                        deferred.resolve(bmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        deferred.reject(e);
                    }
                }
            });
            thread.start();
        }
        return deferred.promise();
    }

    /**
     * Returns true only when the state equals MEDIA_MOUNTED, so a read-only mount returns false.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static Promise<String> saveToShareDir(@NonNull Bitmap bitmap) {
        // The locker is settled on BitmapSaver's own thread, and this promise is returned without
        // a main-Looper clone.
        return Promise.make((Promise.DirectFunction<String>) locker -> {
            Thread thread = new Thread(new BitmapSaver(bitmap, locker));
            thread.start();
        });
    }
}
