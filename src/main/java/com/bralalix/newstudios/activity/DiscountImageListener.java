/*
 * Glide listener for the home discount image: once the drawable is ready it resizes MainActivity's
 * discountView to the image's intrinsic size, scaled down proportionally to fit the screen less
 * 24dp of width and 200dp of height. It then stores endTimeStamp under "home:dialog:discount", the
 * value MainActivity's discount prompt compares with the current time before offering the layer
 * again. Both callbacks return false, so Glide still delivers the result to its target as usual.
 */
package com.bralalix.newstudios.activity;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.CommonUtils;
import com.dorrono.libs.basiclib.DensityUtil2;

class DiscountImageListener implements RequestListener<Drawable> {

    final MainActivity activity;
    final long currentTime;
    final long endTimeStamp;

    DiscountImageListener(MainActivity activity, long currentTime, long endTimeStamp) {
        this.activity = activity;
        this.currentTime = currentTime;
        this.endTimeStamp = endTimeStamp;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // If the activity is finishing, ui is null or ui.isResumed() is false, or the home tab is
        // not current, nothing is resized and the timestamp is not stored, leaving the discount
        // eligible next time.
        if (activity.isFinishing()) return false;
        if (activity.ui == null || !activity.ui.isResumed()) {
            return false;
        }
        if (activity.isNotHomeTab()) return false;

        // 图片加载完成，修改大小
        int screenWidth = CommonUtils.getScreenWidth();
        int screenHeight = CommonUtils.getScreenHeight();
        int maxWidth = screenWidth - DensityUtil2.dp2px(activity, 24.0F);
        int maxHeight = screenHeight - DensityUtil2.dp2px(activity, 200.0F);

        // The cast requires discountView's layout params to be ConstraintLayout.LayoutParams, i.e.
        // its parent is a ConstraintLayout.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) activity.binding.discountView.getLayoutParams();

        int imageWidth = resource.getIntrinsicWidth();
        int imageHeight = resource.getIntrinsicHeight();
        // A zero width or height skips both the resize and the stored timestamp.
        if (imageWidth != 0 && imageHeight != 0) {
            float widthRate = imageWidth * 1.0f / maxWidth;
            float heightRate = imageHeight * 1.0f / maxHeight;


            // Only shrinks, fitting the side with the larger ratio. Example: a 2000×1000 image
            // with maxWidth 1000 and maxHeight 1800 gives ratios 2.0 and 0.56, so width fits:
            // height = 1000 × 1000 / 2000 = 500 and width = 1000. Integer division truncates.
            if (widthRate > 1.0f || heightRate > 1.0f) {
                // 如果大于了适应屏幕
                if (widthRate > heightRate) {
                    // 按照宽度适应
                    imageHeight = imageHeight * maxWidth / imageWidth;
                    imageWidth = maxWidth;
                } else {
                    // 按照高度适应
                    imageWidth = imageWidth * maxHeight / imageHeight;
                    imageHeight = maxHeight;
                }
            }

            marginLayoutParams.width = imageWidth;
            marginLayoutParams.height = imageHeight;

            activity.binding.discountView.setLayoutParams(marginLayoutParams);

            CacheManager2.getInstance().putLong("home:dialog:discount", endTimeStamp);
        }

        return false;
    }
}
