/*
 * Fits a thumbnail into display bounds. Zero width or height gives 1×1. When either side exceeds
 * the maximum edge, the longer side is set to that maximum and the other follows the aspect ratio,
 * then each side is raised to the minimum edge if smaller. A size within bounds is returned
 * unchanged.
 */
package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.util.Pair;

import com.dorrono.libs.basiclib.DensityUtil2;

public class ThumbnailSizer {

    public static Pair<Integer, Integer> computeBoundedSize(Context context, int naturalWidth, int naturalHeight) {

        int maxW = DensityUtil2.dp2px(context, 180.0F);
        int maxH = DensityUtil2.dp2px(context, 50.0F);
        int newWidth;
        int newHeight;

        // Guards the ratio division against zero; a 1×1 size is returned instead.
        if (naturalWidth == 0 || naturalHeight == 0) {
            newWidth = 1;
            newHeight = 1;

        } else if (naturalWidth > maxW || naturalHeight > maxW) {
            // Both sides are compared with the maximum edge. Example with a 540 px maximum and 150
            // px minimum: 1000×250 has ratio 4, gives 540×135, and the height is then raised to
            // 150. A square falls into the else branch and becomes 540×540.
            float ratio = (float) naturalWidth * 1.0f / (float) naturalHeight;
            if (naturalWidth > naturalHeight) {
                // 横向图片，缩放高度
                newWidth = maxW;
                newHeight = (int) ((float) maxW / ratio);
            } else {
                // 纵向图片，缩放宽度
                newWidth = (int) ((float) maxW * ratio);
                newHeight = maxW;
            }
            // The minimum is applied to each side on its own, so very long images no longer keep
            // their exact aspect ratio.
            if (newWidth < maxH) {
                newWidth = maxH;
            }
            if (newHeight < maxH) {
                newHeight = maxH;
            }
        } else {
            newWidth = naturalWidth;
            newHeight = naturalHeight;
        }

        return new Pair<>(newWidth, newHeight);
    }
}
