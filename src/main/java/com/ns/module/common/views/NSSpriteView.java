/*
 * Draws one cell of a sprite sheet, picked from a playback position, scaled into a fixed display
 * size. setData copies the sheet description and derives the display size. updateFrame turns a
 * position into a sheet URL and a cell index, then loads the sheet through Glide wrapped in a
 * Promise; when the sheet arrives, it sets the cell size and source offsets. onDraw copies that
 * cell into the display rectangle. requestVersion is bumped by setData, reset and detach so
 * earlier loads are ignored, and loaded sheets stay in bitmapCache by URL until detach.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ns.module.common.ApiConfig;
import com.dorrono.libs.basiclib.DensityUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.SimpleResolver;
import com.ns.module.common.ResourceIds;

public class NSSpriteView extends AppCompatImageView {

    /**
     * 160dp in pixels, set in init; used as the display width for wide cells.
     */
    private float defaultSize = -1f;

    private float displayWidth = -1f;
    private float displayHeight = -1f;
    /**
     * Size of one cell in the decoded sheet, set from the bitmap on load; -1 until then, which
     * blocks computeOffsets and onDraw.
     */
    private float frameWidth = -1f;
    private float frameHeight = -1f;
    private float offsetX = 0f;
    private float offsetY = 0f;

    private SpriteData spriteData;
    private String currentUrl;
    private Bitmap currentBitmap;

    private RectF dstRect;
    private Rect srcRect;

    Map<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Bumped whenever the current data becomes invalid; a load result whose captured value no
     * longer matches is dropped.
     */
    private int requestVersion = 0;

    private int frameIndex = -1;

    public NSSpriteView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NSSpriteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NSSpriteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        this.defaultSize = DensityUtil2.dp2px(context, 160);
        srcRect = new Rect();
        dstRect = new RectF();
        setBackgroundColor(Color.BLACK);
    }

    private Promise<Bitmap> loadBitmap(String url) {
        return Promise.make((Promise.DirectFunction<Bitmap>) locker -> {
            Bitmap bitmap = bitmapCache.get(url);
            if (bitmap != null) {
                locker.resolve(bitmap);
                return;
            }

            RequestOptions options = new RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565);

            // Requests a sheet whose cells decode at the display size: a 320x180 display with 5
            // columns and 4 rows asks for 1600x720. The int cast applies to displayWidth before
            // the multiply.
            options = options.override((int) displayWidth * spriteData.columns,
                    (int) displayHeight * spriteData.rows);

            options = options.placeholder(ResourceIds.Drawable.ns_sprite_loading)
                    .error(ResourceIds.Drawable.ns_sprite_loading)
                    .fallback(ResourceIds.Drawable.ns_sprite_loading);

            GlideUrl model = new GlideUrl(url,
                    new LazyHeaders.Builder()
                            .addHeader("Referer", ApiConfig.HTTP_BASE_URL + "/article/" + spriteData.articleId)
                            .build());

            Glide.with(getContext())
                    .asBitmap()
                    .load(model)
                    .apply(options)
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .into(new SpriteFrameTarget(this, url, locker));
        });
    }

    private void computeOffsets(@NonNull SpriteData spriteData, int frameIndex) {
        if (frameIndex < 0 || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }

        int columns = spriteData.columns;
        int rows = spriteData.rows;

        if (columns <= 0 || rows <= 0) {
            return;
        }

        // Indexes past the grid clamp to the last cell. With 5 columns, index 7 is row 1, column
        // 2, so a 64px-wide cell starts at offsetX 128.
        frameIndex = Math.min(frameIndex, columns * rows - 1);

        int rowIdx = frameIndex / columns;
        int colIdx = frameIndex % columns;

        offsetX = colIdx * frameWidth;
        offsetY = rowIdx * frameHeight;
    }

    public void reset() {
        requestVersion++;
        frameIndex = -1;
        currentUrl = null;
        currentBitmap = null;
        offsetX = 0f;
        offsetY = 0f;
        spriteData = null;
        displayWidth = -1f;
        displayHeight = -1f;
        frameWidth = -1f;
        frameHeight = -1f;
        setImageDrawable(null);
        invalidate();
    }

    public void updateFrame(long position, long duration) {
        if (spriteData == null) return;

        int columns = spriteData.columns;
        int rows = spriteData.rows;
        int frameDuration = spriteData.frameDuration;
        if (frameDuration <= 0) return;

        int total = columns * rows;
        if (total == 0) return;

        // position is divided by frameDuration and then by 1000, with integer truncation: position
        // 50000 and frameDuration 2 give 25. At position == duration the index steps back one, and
        // it never goes below 0.
        int gridIndex = (int) (position / frameDuration) / 1000;
        if (duration != 0 && position == duration) {
            gridIndex -= 1;
        }

        gridIndex = Math.max(gridIndex, 0);

        // Each sheet holds columns*rows cells, so with 20 cells, index 25 means sheet 1, cell 5. A
        // sheet index past the URL list leaves the current frame as is.
        int globalIndex = gridIndex / total;

        if (spriteData.frameUrls == null
                || spriteData.frameUrls.isEmpty()
                || globalIndex >= spriteData.frameUrls.size()) {
            return;
        }

        frameIndex = gridIndex - globalIndex * total;

        String url = spriteData.frameUrls.get(globalIndex);
        currentUrl = url;

        int requestId = requestVersion;
        final SpriteData requestSprite = spriteData;

        loadBitmap(url).then(new SimpleResolver<Bitmap, Void>() {
            @Override
            public Void resolve(Bitmap bitmap) {
                // Drops the result if reset, setData or detach ran since the request, or if a
                // newer updateFrame picked a different sheet. frameIndex is read now, so the
                // newest cell on the same sheet is used.
                if (requestId != requestVersion || spriteData != requestSprite || !url.equals(currentUrl)) {
                    return null;
                }

                // Cell size is recomputed only when a different bitmap arrives; a cache hit on the
                // current sheet only moves the offsets.
                if (currentBitmap != bitmap) {
                    currentBitmap = bitmap;
                    setImageBitmap(bitmap);
                    frameWidth = bitmap.getWidth() * 1f / requestSprite.columns;
                    frameHeight = bitmap.getHeight() * 1f / requestSprite.rows;
                }
                computeOffsets(requestSprite, frameIndex);
                invalidate();
                return null;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unlike reset, this also empties bitmapCache and leaves the drawable in place; setData
        // must be called again before frames show.
        requestVersion++;
        frameIndex = -1;
        currentUrl = null;
        bitmapCache.clear();
        spriteData = null;
        offsetX = 0f;
        offsetY = 0f;
        currentBitmap = null;
        displayWidth = -1f;
        displayHeight = -1f;
        frameWidth = -1f;
        frameHeight = -1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the whole sheet set with setImageBitmap is never drawn;
        // only the chosen cell is, over the black background from init.
        if (spriteData == null || currentBitmap == null || currentBitmap.isRecycled() || frameWidth <= 0 || frameHeight <= 0 || displayWidth <= 0 || displayHeight <= 0) {
            return;
        }

        canvas.save();
        srcRect.set((int) Math.floor(offsetX),
                (int) Math.floor(offsetY),
                (int) Math.floor(offsetX + frameWidth),
                (int) Math.floor(offsetY + frameHeight));

        dstRect.set(0, 0, displayWidth, displayHeight);
        try {
            canvas.drawBitmap(currentBitmap, srcRect, dstRect, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.restore();
    }

    public void setData(SpriteData data) {
        if (data == null || this.spriteData == data) {
            return;
        }
        requestVersion++;
        SpriteData spriteData = new SpriteData();
        this.spriteData = spriteData;
        // Fields are copied into a new object, but the frameUrls list itself is shared with the
        // caller.
        this.spriteData.frameUrls = data.frameUrls;
        this.spriteData.cellWidth = data.cellWidth;
        this.spriteData.cellHeight = data.cellHeight;
        this.spriteData.columns = data.columns;
        this.spriteData.rows = data.rows;
        this.spriteData.frameDuration = data.frameDuration;
        this.spriteData.articleId = data.articleId;

        // Wide cells get width 160dp and a height from the aspect ratio: 160x90 cells at density 2
        // give 320x180. Square or tall cells get height 136dp and a proportional width.
        if (this.spriteData.cellWidth > this.spriteData.cellHeight) {
            this.displayWidth = defaultSize;
            this.displayHeight = defaultSize * this.spriteData.cellHeight / this.spriteData.cellWidth;
        } else {
            float tallSize = DensityUtil2.dp2px(getContext(), 136);
            this.displayHeight = tallSize;
            this.displayWidth = tallSize * this.spriteData.cellWidth / this.spriteData.cellHeight;
        }
    }

    public static class SpriteData {
        public float cellWidth;
        public float cellHeight;
        public int columns;
        public int rows;
        public int frameDuration;
        public List<String> frameUrls;
        public long articleId;
    }
}
