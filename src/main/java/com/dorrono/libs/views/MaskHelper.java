/*
 * Masks a view's drawing to a shape path and strokes its edge, with subclasses supplying the path,
 * pool and key. onMeasure looks up a path for the measured size in a shared pool, building and
 * adding one on a miss. When the outline provider can turn the path into a clipping outline, the
 * view is clipped by its outline; otherwise save opens an offscreen layer, draw paints the stroke
 * and then the path with DST_IN, and restore composites the layer. The clipToOutline flag chooses
 * between the two routes.
 */
package com.dorrono.libs.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

public abstract class MaskHelper {
    private static final String TAG = "MaskHelper";
    private static final boolean DBG = true;
    /**
     * DST_IN keeps destination pixels only where the source is opaque, so drawing the path with it
     * cuts away everything outside the path.
     */
    private static final Xfermode XFERMODE
            = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    protected static final Path EMPTY_PATH = new Path();
    public static final int DEFAULT_STROKE_WIDTH_COLOR = 0xCFDDDDDD;
    public static final float DEFAULT_STROKE_WIDTH_DP = 1f;
    @ColorInt
    private int strokeColor;
    protected final View view;
    private int strokeWidth;
    private boolean clipToOutline;
    private boolean isViewGroup;
    private Paint clipPaint;
    private Paint strokePaint;
    /**
     * Current mask for the measured size; null until onMeasure sees a positive size, and this
     * strong reference keeps the entry alive in the weakly keyed pool.
     */
    private MaskEntry mask;
    private MaskPool pool;
    private final RectF bounds;

    public MaskHelper(@NonNull View view, AttributeSet attrs, int defStyleAttr) {
        this.view = view;
        isViewGroup = view instanceof ViewGroup;
        if (isViewGroup) {
            // ViewGroups skip their own drawing by default; this turns it on so the stroke and
            // mask can be painted.
            view.setWillNotDraw(false);
        }
        Context context = view.getContext();
        bounds=new RectF();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaskImageView, defStyleAttr, 0);
        strokeColor = ta.getColor(R.styleable.MaskImageView_stroke_color, DEFAULT_STROKE_WIDTH_COLOR);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.MaskImageView_stroke_width, dpToPx(getContext(), DEFAULT_STROKE_WIDTH_DP));
        ta.recycle();
        clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPaint.setXfermode(XFERMODE);
        pool = createPool();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        // The stroke is centred on the edge and its outer half is cut off by the mask or outline,
        // so a 3 px stroke width paints 6 px and leaves 3 px inside.
        strokePaint.setStrokeWidth(strokeWidth * 2);
        strokePaint.setColor(strokeColor);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (mask != null) {
                    setOutlinePath(outline, view.getWidth(), view.getHeight(), mask.path);
                    // Clip by outline only when the outline holds a shape the platform can clip
                    // to; otherwise the layer and DST_IN route is used.
                    clipToOutline = !outline.isEmpty() && outline.canClip();
                    log(MaskHelper.this.getClass() + "mDecideToClipOutline=" + clipToOutline);
                    MaskHelper.this.view.setClipToOutline(clipToOutline);
                }
            }
        });
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, truncated to
        // 3.
        return (int) ((dp * density) + .5f);
    }

    protected static void log(String log) {
        if (DBG)
            Log.d(TAG, log);
    }

    public void draw(Canvas canvas) {
        drawStroke(canvas);
        drawMask(canvas);
    }

    /**
     * Default match is plain key equality; the other parameters let subclasses match on size, path
     * or bounds instead.
     */
    protected boolean matchesKey(String candidateKey, String storedKey, int targetWidth, int targetHeight, Path storedPath, RectF storedBounds) {
        return candidateKey.equals(storedKey);
    }

    public Context getContext() {
        return view.getContext();
    }

    @Nullable
    protected MaskEntry findMask(MaskPool pool, int width, int height, RectF bounds) {
        Iterator<MaskEntry> iterator = pool.iterator();
        log("get mask width=" + width + ", height=" + height);
        String targetKey = createKey(width, height);
        while (iterator.hasNext()) {
            MaskEntry entry = iterator.next();
            // Entries with no path content are dropped from the shared pool while scanning; the
            // first entry whose key matches is returned.
            if (entry == null || entry.path.isEmpty()) {
                iterator.remove();
            } else if (matchesKey(targetKey, entry.key, width, height, entry.path, bounds)) {
                return entry;
            }
        }
        return null;
    }

    @ColorInt
    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    @CallSuper
    protected void drawMask(Canvas canvas) {
        if (mask != null && !clipToOutline) {
            canvas.drawPath(mask.path, clipPaint);
        }
    }

    @CallSuper
    protected void drawStroke(Canvas canvas) {
        log("onDrawStroke " + mask);
        if (mask != null && !mask.path.isEmpty() && strokeWidth > 0) {
            canvas.drawPath(mask.path, strokePaint);
        }
    }

    protected void onSizeChanged(int w, int h) {
    }

    @TargetApi(21)
    protected void setOutlinePath(Outline outline, int width, int height, @NonNull Path path) {
        // Only convex paths become an outline path; anything else yields an empty outline, which
        // leaves clipping to the layer route.
        boolean isConvex = path.isConvex();
        MaskHelper.log(getClass() + " path isConvex=" + isConvex);
        if (isConvex) {
            outline.setConvexPath(path);
        } else {
            outline.setConvexPath(EMPTY_PATH);
        }
    }

    protected abstract MaskPool createPool();

    protected abstract @NonNull
    Path createPath(int width, int height);

    /**
     * The spec arguments are not read; the size comes from the measured dimensions, so this must
     * run after they are set.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec, int widthMeasureSpec2, int heightMeasureSpec2) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        log("onMeasure: " + width + "_" + height);
        if (width > 0 && height > 0) {
            MaskEntry mask = findMask(pool, width, height, bounds);
            log("getMask return " + mask);
            if (mask == null) {
                Path path = createPath(width, height);
                // compute bounds to determine whether the path leaves part of the view uncovered
                path.computeBounds(bounds, true);
                // The entry keeps its own copy because the bounds field is overwritten by the next
                // computeBounds call.
                RectF boundsCopy = new RectF(bounds);
                // Needed when the path falls short of any view edge, e.g. a path spanning 10..190
                // in a 200 px wide view.
                boolean clipToBounds = boundsCopy.left > 0
                        || boundsCopy.top > 0
                        || boundsCopy.bottom < height
                        || boundsCopy.right < width;
                this.mask = MaskEntry.of(path, createKey(width, height), boundsCopy, clipToBounds);
                pool.add(this.mask);
            } else {
                this.mask = mask;
            }
        } else {
            // A zero or negative size leaves no mask, so stroke and mask drawing are skipped.
            this.mask = null;
        }
    }

    public void restore(Canvas canvas, int layerCount) {
        // Pairs with save: a 0 returned there means no layer was opened, so nothing is restored.
        if (!clipToOutline) {
            canvas.restoreToCount(layerCount);
        }
    }

    public int save(Canvas canvas) {
        if (!clipToOutline) {
            // An offscreen layer makes DST_IN affect only this view's drawing. A clipRect applied
            // just after it stays in force until restoreToCount.
            int layerCount = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 255);
            if (mask != null) {
                // our path probably doesn't fill the whole view rectangle,
                // so add explicit clipping just for the ImageView contents
                if (mask.needsClip()) {
                    mask.applyClip(canvas);
                }
            }
            return layerCount;
        }
        return 0;
    }

    @NonNull
    protected String createKey(int width, int height) {
        // A 200 x 100 view gives the key MaskHelper_200_100.
        return TAG + "_" + width + "_" + height;
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        strokePaint.setColor(this.strokeColor);
        view.invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Doubled for the same reason as in the constructor, then the view redraws with it.
        strokePaint.setStrokeWidth(this.strokeWidth * 2);
        view.invalidate();
    }
}
