/*
 * Crops images in two ways. cropCenter cuts a bitmap in memory to a target aspect ratio around its
 * centre. The other three methods launch the uCrop screen from an Activity or Fragment, which
 * writes a PNG into the app cache directory. The crop result comes back through the caller's
 * activity result, not through these methods. Every launch reuses the same output file name, so a
 * new crop replaces the previous file.
 */
package com.ns.module.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class ImageCropUtils {

    /**
     * 按宽高比居中裁剪图片
     */
    public static Bitmap cropCenter(Bitmap source, int widthRatio, int heightRatio) {
        if (source == null) {
            return null;
        }
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        // This is the height the full width needs at the requested ratio, and both ratios must be
        // non-zero or the integer division throws. Example: 1000x800 at 16:9 gives h = 1000*9/16 =
        // 562, which is below 800. The full width is kept and (800-562)/2 = 119 rows are skipped
        // at the top.
        int h = srcWidth * heightRatio / widthRatio;
        int w;
        int leftOff = 0, topOff = 0;
        if (srcHeight > h) {//原始高度大于需要的高度
            w = srcWidth;
            topOff = (srcHeight - h) / 2;

        } else {
            // Here the source is too short, so the full height is kept and the width is cut.
            // Example: 1000x400 at 1:1 gives h = 1000 > 400, so h = 400, w = 400 and leftOff =
            // 300.
            h = srcHeight;
            w = widthRatio * h / heightRatio;
            leftOff = (srcWidth - w) / 2;
        }
        Bitmap cropBitmap = Bitmap.createBitmap(source, leftOff, topOff, w, h);
        // When the cropped bitmap is a different object, the source is recycled. Callers must then
        // use only the returned bitmap.
        if (!source.equals(cropBitmap) && !source.isRecycled()) {
            source.recycle();
        }
        return cropBitmap;
    }

    /**
     * Activity中进行裁剪
     */
    public static void cropImage(@NonNull Activity activity, @NonNull Uri inputUri, int widthRatio, int heightRatio) {
        // Any exception while building or launching is printed and swallowed, so a failed launch
        // gives the caller no signal.
        try {
            UCrop options = UCrop.of(
                    inputUri,
                    Uri.fromFile(new File(activity.getCacheDir(), "2.png"))
            ).o(widthRatio, heightRatio);
            UCrop.Options config = new UCrop.Options();
                    /*设置图片格式，此处设置为png，意味着会有透明底*/
            config.setCompressionFormat(Bitmap.CompressFormat.PNG);
            config.setToolbarTitle("图片裁剪");
            config.p(true);
            config.o(false);
            options.withOptions(config);
            options.start(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cropImageInFragment(@NonNull Fragment fragment, @NonNull Uri inputUri, int widthRatio, int heightRatio) {
        try {
            // If the fragment has no activity, getActivity() returns null. The resulting exception
            // is caught and nothing launches.
            UCrop options = UCrop.of(
                    inputUri,
                    Uri.fromFile(new File(fragment.getActivity().getCacheDir(), "2.png"))
            ).o(widthRatio, heightRatio);
            UCrop.Options config = new UCrop.Options();
            /*设置图片格式，此处设置为png，意味着会有透明底*/
            config.setCompressionFormat(Bitmap.CompressFormat.PNG);
            config.setToolbarTitle("图片裁剪");
            config.p(true);
            config.o(false);
            options.withOptions(config);
            // Starting through the fragment delivers the crop result to the fragment's own result
            // callback.
            options.start(fragment.getContext(), fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 不固定宽高比进行裁剪
     */
    public static void cropImageFreeform(@NonNull Activity activity, @NonNull Uri inputUri) {
        try {
            // Same as cropImage except that no ratio is passed and o(true) replaces o(false).
            UCrop options = UCrop.of(
                    inputUri,
                    Uri.fromFile(new File(activity.getCacheDir(), "2.png"))
            );
            UCrop.Options config = new UCrop.Options();
            /*设置图片格式，此处设置为png，意味着会有透明底*/
            config.setCompressionFormat(Bitmap.CompressFormat.PNG);
            config.setToolbarTitle("图片裁剪");
            config.p(true);
            config.o(true);
            options.withOptions(config);
            options.start(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
