/*
 * Overlays a logo image inside this layout, placed and sized as fractions of the layout's size.
 * setCustomLogoInfo stores the URL and rates, and loadLogo fetches the image with Glide. Once the
 * image's intrinsic size is known, updateLogoLayout fits it into a width and height budget while
 * keeping its aspect ratio. scheduleLogoLayout hides the logo and repeats that layout half a
 * second later. The public entry points do nothing when no URL is set.
 */
package com.dorrono.libs.ccplayer.core.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorrono.libs.ccplayer.core.CCPlayerCore;

public class CustomLogoView extends RelativeLayout {
    private ImageView logoView;
    private String imageUrl;
    /**
     * These are fractions of the parent's size: the x and y rates give the top-left offset, and
     * the width and height rates give the largest box the logo may fill.
     */
    private float xPosRate = 0.1f;
    private float yPosRate = 0.1f;
    /**
     * This is the drawable's intrinsic pixel size. It stays zero until Glide delivers the image,
     * which keeps updateLogoLayout from acting.
     */
    private int logoNaturalWidth;
    private int logoNaturalHeight;
    private float logoWidthRate = 0.1f;
    private float logoHeightRate = 0.1f;

    public CustomLogoView(Context context) {
        this(context, null);
    }

    public CustomLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logoView = new ImageView(context);
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The logo stays hidden until updateLogoLayout has a size to give it.
        logoView.setVisibility(INVISIBLE);
        addView(logoView);
    }

    private void updateLogoLayout() {
        final ViewGroup parentView = (ViewGroup) logoView.getParent();
        // Layout is skipped until the image size is known and the parent has a width, which also
        // keeps the divisions below away from zero.
        if (logoNaturalWidth > 0 && logoNaturalHeight > 0 && parentView.getWidth() > 0) {
            int parentWidth = parentView.getWidth();
            int parentHeight = parentView.getHeight();
            int startX = (int) (xPosRate * parentWidth);
            int startY = (int) (yPosRate * parentHeight);
            int maxWidth = (int) (parentWidth * logoWidthRate);
            int maxHeight = (int) (parentHeight * logoHeightRate);
            // The logo fits the width budget first and falls back to the height budget. In a
            // 1000x500 parent with 0.1 rates the box is 100x50, so a 200x100 image gets 100x50,
            // while a 100x100 image would be 100 high and is cut to 50x50.
            int viewWidth = maxWidth;
            int viewHeight = viewWidth * logoNaturalHeight / logoNaturalWidth;
            if (viewHeight > maxHeight) {
                viewHeight = maxHeight;
                viewWidth = viewHeight * logoNaturalWidth / logoNaturalHeight;
            }
            logoView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            layoutParams.leftMargin = startX;
            layoutParams.topMargin = startY;
            logoView.setLayoutParams(layoutParams);
        }
    }

    public void scheduleLogoLayout() {
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }
        // The logo is hidden during the 500 ms wait so it isn't shown at a stale size; if its size
        // is still unknown when the wait ends, it stays hidden.
        logoView.setVisibility(INVISIBLE);
        logoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateLogoLayout();
            }
        },500);
    }

    public void loadLogo() {
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }
        Glide.with(CCPlayerCore.getInstance().getContext())
                .load(imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            // Animated GIFs are set to loop without end.
                            if (resource instanceof GifDrawable) {
                                ((GifDrawable) resource).setLoopCount(GifDrawable.LOOP_FOREVER);
                            }
                            logoNaturalWidth = resource.getIntrinsicWidth();
                            logoNaturalHeight = resource.getIntrinsicHeight();
                            updateLogoLayout();
                        }
                        // Returning false lets Glide go on to put the drawable into logoView
                        // itself.
                        return false;
                    }
                }).into(logoView);
    }

    public void setCustomLogoInfo(String img, float xPosRate, float yPosRate, float logoWidthRate, float logoHeightRate) {
        this.imageUrl = img;
        this.xPosRate = xPosRate;
        this.yPosRate = yPosRate;
        // Non-positive size rates keep the previous value, while position rates are taken as
        // given; nothing loads until loadLogo is called.
        if (logoWidthRate > 0) {
            this.logoWidthRate = logoWidthRate;
        }
        if (logoHeightRate > 0) {
            this.logoHeightRate = logoHeightRate;
        }
    }
}
