/*
 * Loads picture-selector images through Glide via GlideUtils, and every method returns early when
 * ActivityCompatHelper.assertValidRequest rejects the context. Album covers and grid cells use
 * fixed square sizes converted from dp. Grid cells also look up sibling views in their parent
 * cell, so they can dim selected items and hand live-photo detection to the shared
 * LivePhotoPreviewCache. Detection results arrive through a callback, so the grid path tags the
 * image view with a binding key and holds the views only weakly. A result is dropped once the cell
 * has been rebound or its views are gone.
 */
package com.bralalix.newstudios.main.message.pictureselector;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.ns.module.common.image.GlideUtils;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

import java.lang.ref.WeakReference;

public class GlideImageEngine implements ImageEngine {

    /**
     * The alpha byte 0x99 over black is drawn with SRC_ATOP, so only the image's own opaque pixels
     * are darkened and transparent areas stay clear.
     */
    private static final int SELECTED_MASK_COLOR = 0x99000000;
    /**
     * The same cache instance is handed to every grid toggle in bind and is used for detection and
     * binding keys, so all cells share its state.
     */
    private final LivePhotoPreviewCache session;

    private GlideImageEngine(LivePhotoPreviewCache session) {
        this.session = session;
    }

    static GlideImageEngine create(LivePhotoPreviewCache session) {
        return new GlideImageEngine(session);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The bitmap target is 88dp square, and sizeMultiplier halves it; for example, at density
        // 3 the target is 264px and the decode is 132px. CenterCrop runs before RoundedCorners, so
        // the 4dp corners are cut on the already-cropped square.
        GlideUtils.withContext(context)
                .asBitmap()
                .load(url)
                .override(DensityUtil2.dp2px(context, 88.0F), DensityUtil2.dp2px(context, 88.0F))
                .sizeMultiplier(0.5F)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil2.dp2px(context, 4.0F)))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells are decoded at a fixed 180dp square and centre-cropped, whatever the view's
        // measured size is.
        GlideUtils.withContext(context)
                .load(url)
                .override(DensityUtil2.dp2px(context, 180.0F), DensityUtil2.dp2px(context, 180.0F))
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);

        // The cell is taken to be the image's direct parent. If the parent is not a View, every
        // lookup below is null and only the plain load happens.
        View itemView = imageView.getParent() instanceof View ? (View) imageView.getParent() : null;
        ImageView liveIcon = itemView == null ? null : itemView.findViewById(R.id.iv_im_live_photo);
        IMLivePhotoGridToggleView toggle = itemView == null ? null : itemView.findViewById(R.id.tv_im_live_photo_toggle);
        TextView checkView = itemView == null ? null : itemView.findViewById(R.id.tvCheck);
        // A cell with no check view counts as unselected.
        boolean selected = checkView != null && checkView.isSelected();
        if (selected) {
            imageView.setColorFilter(SELECTED_MASK_COLOR, PorterDuff.Mode.SRC_ATOP);
        }
        // Layouts that lack either live-photo view stop here, after the load and the optional
        // mask.
        if (liveIcon == null || toggle == null) {
            return;
        }
        // The toggle receives the current selection state before detection finishes, so it can
        // render before the result arrives.
        toggle.bind(session, url, liveIcon, selected);
        // Tag the view so a late detection result for a recycled view is ignored.
        Object binding = session.createBindingKey(url);
        imageView.setTag(R.id.tag_im_live_photo_binding, binding);
        // Weak references stop the pending detection callback from keeping recycled or destroyed
        // views alive.
        WeakReference<ImageView> imageReference = new WeakReference<>(imageView);
        WeakReference<IMLivePhotoGridToggleView> toggleReference = new WeakReference<>(toggle);
        session.detect(url, result -> {
            ImageView currentImageView = imageReference.get();
            IMLivePhotoGridToggleView currentToggle = toggleReference.get();
            // The result is applied only when both views still exist and the tag is still this
            // exact key object. A rebind writes a new key, so an older result fails
            // isSameInstance.
            if (currentImageView != null && currentToggle != null
                    && session.isSameInstance(binding, currentImageView.getTag(R.id.tag_im_live_photo_binding))) {
                // A null or false result both count as not a live photo.
                currentToggle.setLivePhoto(Boolean.TRUE.equals(result));
            }
        });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // No override is set, so Glide sizes the request from the target view.
        GlideUtils.withContext(context)
                .load(url)
                .into(imageView);
    }


    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        GlideUtils.withContext(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        GlideUtils.withContext(context).resumeRequests();
    }


    /**
     * maxWidth and maxHeight are passed straight to override as the pixel size of the decode.
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        GlideUtils.withContext(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

}
