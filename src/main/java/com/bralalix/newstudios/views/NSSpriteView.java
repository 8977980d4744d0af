/*
 * Shows one frame of a sprite-sheet animation. The frames are packed in grids across one or more
 * images loaded by URL. setData copies the sheet description and sizes the view from the frame
 * aspect ratio. showFrame maps a time to an image and a grid cell, loads the image asynchronously
 * through a per-view cache and stores the cell offset. onDraw crops that cell out of the current
 * bitmap and stretches it over the view size. Detaching from the window clears the cache and
 * resets all sizing state, so setData must be called again before frames show.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.SimpleResolver;

public class NSSpriteView extends AppCompatImageView {

    private SpriteData spriteData;
    /**
     * -1 marks the size fields as not yet computed. scaleX and scaleY stay at -1 until a bitmap
     * has arrived in showFrame.
     */
    private float baseSize = -1;
    private float viewWidth = -1;
    private float viewHeight = -1;
    private Bitmap currentBitmap;
    private float scaleX = -1;
    private float scaleY = -1;
    private float offsetX = 0;
    private float offsetY = 0;
    private Rect srcRect;
    private RectF dstRect;

    /**
     * Keyed by URL and filled only on successful loads. Each sheet image is decoded once while the
     * view stays attached.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();

    public NSSpriteView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NSSpriteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NSSpriteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // 160dp is the long side used for landscape frames. setData replaces it with 136dp for
        // portrait or square frames.
        baseSize = DensityUtil2.dp2px(context, 160.0F);
        srcRect = new Rect();
        dstRect = new RectF();
        setBackgroundColor(Color.BLACK);
    }

    private Promise<Bitmap> loadBitmapAsync(String url){
        return Promise.make((Promise.DirectFunction<Bitmap>) locker -> loadBitmap(url, locker));
    }

    private void loadBitmap(final String url, final  Promise.Locker locker){

        // A cached bitmap resolves the promise at once, without going through Glide.
        Bitmap cache = bitmapCache.get(url);
        if(cache != null){
            locker.resolve(cache);
            return;
        }

        // The decode size is the view size times the grid size, so each cell decodes at about view
        // size. For example, a 300x200 view with a 4x3 grid requests 1200x600. The int cast
        // applies to viewWidth before the multiplication.
        RequestOptions reqOp = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .override((int)viewWidth * spriteData.columns, (int)viewHeight * spriteData.rows)
                .placeholder(R.color.ns_sprite_loading)
                .error(R.color.ns_sprite_loading)
                .fallback(R.color.ns_sprite_loading);
        Glide.with(getContext())
                .asBitmap()
                .load(url)
                .apply(reqOp)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        bitmapCache.put(url, resource);
                        locker.resolve(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load rejects the promise, so the then-step in showFrame does
                        // not run and the previous frame stays on screen.
                        locker.reject(new IllegalArgumentException("onLoadFailed"));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Returns at once when no data is set. Otherwise it picks the sheet image and cell for
     * curMillis and updates the drawn frame once the image is available.
     */
    public void showFrame(long curMillis, long duration){

        if(spriteData == null){
            return;
        }

        final int columns = spriteData.columns;
        final int rows = spriteData.rows;
        final int fps = spriteData.fps;
        final int frameCount = columns * rows;

        // The frame index is curMillis divided by fps and then by 1000, with integer truncation at
        // each step. With curMillis 7000 and fps 1 this gives 7.
        int curSeconds = (int) (curMillis/fps);
        curSeconds /= 1000;

        // At exactly the end of a non-zero duration the index steps back by one, so the final
        // timestamp maps to the frame before the one just past the end.
        if(curMillis == duration && duration != 0){
            curSeconds = curSeconds - 1;
        }

        int frameIndex = curSeconds;
        // With 3 columns and 2 rows each image holds 6 frames. Index 7 gives image 1, cell 1
        // within it, which is row 0, column 1. An index past the last image shows nothing new.
        int imageIndex = frameIndex / frameCount;

        if(imageIndex < spriteData.frameUrls.size()){

            final int rFrameIndex = frameIndex - (imageIndex * frameCount);

            // frames are laid out row by row, so the row index follows from the column count
            int cy = rFrameIndex / columns;
            // Offsets use the cell size from the bitmap currently held. The size of a newly loaded
            // image is applied when its promise resolves.
            offsetX = (rFrameIndex % columns) * scaleX;
            offsetY = cy * scaleY;

            final String url = spriteData.frameUrls.get(imageIndex);

            loadBitmapAsync(url)
                    .then(new SimpleResolver<Bitmap, Void>() {
                        @Override
                        public Void resolve(Bitmap bitmap) {
                            // The view may have been detached while the load was pending, which
                            // clears spriteData, so the result is dropped.
                            if(spriteData == null){
                                return null;
                            }
                            // Cell size and image are recomputed only when the bitmap changes. A
                            // frame from the same sheet only needs the new offsets and a redraw.
                            if(NSSpriteView.this.currentBitmap != bitmap){

                                NSSpriteView.this.currentBitmap = bitmap;
                                NSSpriteView.this.setImageBitmap(bitmap);

                                NSSpriteView.this.scaleX = bitmap.getWidth() * 1.0f / spriteData.columns;
                                NSSpriteView.this.scaleY = bitmap.getHeight() * 1.0f / spriteData.rows;
                            }
                            NSSpriteView.this.invalidate();
                            return null;
                        }
                    });

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops this view's references to the cached bitmaps and restores every size and offset
        // field to its initial value.
        bitmapCache.clear();

        spriteData = null;

        offsetX = offsetY = 0;

        currentBitmap = null;
        viewWidth = viewHeight  = -1;
        scaleX = scaleY = -1;
        baseSize = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // super.onDraw is never called, so the drawable set by setImageBitmap is not drawn here.
        // Only the cropped cell appears, over the black background.
        if(spriteData == null){
            return;
        }

        if(currentBitmap == null){
            return;
        }

        if(currentBitmap.isRecycled()){
            return;
        }

        canvas.save();

        // The source rectangle is the current cell, floored to whole pixels. For a 1200x600 sheet
        // in a 4x3 grid, cell width 300 at offset 300 gives left 300 and right 600.
        srcRect.set((int)Math.floor(offsetX),
                    (int)Math.floor(offsetY),
                    (int)Math.floor(offsetX + scaleX),
                    (int)Math.floor(offsetY + scaleY));
        // The cell is stretched to fill the computed view size, which keeps the frame aspect ratio
        // set in setData.
        dstRect.set(0, 0, viewWidth, viewHeight);

        try {
            canvas.drawBitmap(currentBitmap, srcRect, dstRect, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        canvas.restore();
    }

    public void setData(SpriteData data){
        if(data == null){
            return;
        }

        if(spriteData == data){
            return;
        }

        // The fields are copied into a new instance, so later changes to the caller's object do
        // not affect this view. The list of URLs itself is shared.
        spriteData = new SpriteData();
        spriteData.frameUrls = data.frameUrls;
        spriteData.columns = data.columns;
        spriteData.rows = data.rows;
        spriteData.fps = data.fps;
        spriteData.frameWidth = data.frameWidth;
        spriteData.frameHeight = data.frameHeight;

        // Landscape frames fix the width at baseSize and scale the height. For example, a 320x180
        // frame with baseSize 480px gives height 270px.
        if(data.frameWidth > data.frameHeight){
            viewWidth = baseSize;
            viewHeight = viewWidth * data.frameHeight / data.frameWidth;
        }
        else{
            // Portrait or square frames fix the height at 136dp and scale the width. baseSize
            // keeps this value for later calls.
            baseSize = DensityUtil2.dp2px(getContext(), 136.0F);
            viewHeight = baseSize;
            viewWidth = viewHeight * data.frameWidth / data.frameHeight;
        }
    }

    public static class SpriteData {
        public float frameWidth;
        public float frameHeight;
        public List<String> frameUrls;
        public int columns;
        public int rows;
        public int fps;
    }
}
