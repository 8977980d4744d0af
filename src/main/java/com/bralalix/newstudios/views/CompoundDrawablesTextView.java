/*
 * Reports whether a click landed on one of the four compound drawables or on the text. On each
 * ACTION_DOWN, onTouchEvent clears four touched flags and, if a DrawableClickListener is set,
 * tests the touch point against a cached rectangle for each drawable that is present. The base
 * TextView later turns the gesture into a click, which reaches onClick because the view registers
 * itself as its own click listener. onClick then turns the flags into a Side. setCompoundDrawables
 * and onSizeChanged drop the cached rectangles, and lazyX and lazyY widen every rectangle on each
 * side.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CompoundDrawablesTextView extends AppCompatTextView implements View.OnClickListener {

    /**
     * These are kept in step with the base class by setCompoundDrawables. A null drawable makes
     * its hit test return false at once.
     */
    private Drawable topDrawable;
    private Drawable bottomDrawable;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    /**
     * Each rectangle is computed on the first ACTION_DOWN that tests it and reused until the view
     * size or the drawables change. It uses the view size, padding, lazyX/lazyY and drawables as
     * they are at that moment.
     */
    private Rect topBounds;
    private Rect bottomBounds;
    private Rect leftBounds;
    private Rect rightBounds;
    /**
     * 延展点击区域的px
     */
    private int lazyX = 10;
    private int lazyY = 10;
    /**
     * With no listener, onTouchEvent skips the hit tests and every flag stays false.
     */
    private DrawableClickListener clickListener;
    /**
     * These flags are set on ACTION_DOWN and read by onClick. More than one can be true when
     * rectangles overlap, and onClick then uses the order LEFT, TOP, RIGHT, BOTTOM.
     */
    private boolean leftTouched;
    private boolean topTouched;
    private boolean rightTouched;
    private boolean bottomTouched;

    public CompoundDrawablesTextView(Context context) {
        this(context, null);
    }

    public CompoundDrawablesTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompoundDrawablesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This calls super so the view is its own base click listener. An outside
        // setOnClickListener call is not overridden here, so it replaces this listener.
        super.setOnClickListener(this);
    }

    private void clearBounds() {
        topBounds = null;
        bottomBounds = null;
        leftBounds = null;
        rightBounds = null;
    }

    private void resetTouchedFlags() {
        leftTouched = false;
        topTouched = false;
        rightTouched = false;
        bottomTouched = false;
    }

    private boolean hitTestBottom(MotionEvent event) {
        if (bottomDrawable == null) return false;
        if (bottomBounds == null) {
            int dHeight = bottomDrawable.getIntrinsicHeight();
            int dWidth = bottomDrawable.getIntrinsicWidth();
            // The horizontal center moves by half the left width minus the right width. For
            // example, width 300 with a left drawable 40 wide and no right one gives centerX =
            // (300 + 40) * 0.5 = 170.
            int deltaWidth = (leftDrawable == null ? 0 : leftDrawable.getIntrinsicWidth()) - (rightDrawable == null ? 0 : rightDrawable.getIntrinsicWidth());
            double centerX = (getWidth() + deltaWidth) * 0.5;
            // For example, height 100, padding 8, dHeight 20 and lazyY 10 give a top of 100 - 8 -
            // 20 - 10 = 62 and a bottom of 100 - 8 + 10 = 102.
            bottomBounds = new Rect((int) (centerX - dWidth * 0.5 - lazyX),
                    (int) (getHeight() - getCompoundDrawablePadding() - dHeight - lazyY),
                    (int) (centerX + dWidth * 0.5 + lazyX),
                    (int) (getHeight() - getCompoundDrawablePadding() + lazyY)
            );
        }
        // Touch coordinates are cut to int, so x 61.9 is tested as 61.
        return bottomBounds.contains((int) event.getX(), (int) event.getY());
    }

    private boolean hitTestLeft(MotionEvent event) {
        if (leftDrawable == null) return false;
        if (leftBounds == null) {
            int dHeight = leftDrawable.getIntrinsicHeight();
            int dWidth = leftDrawable.getIntrinsicWidth();
            // The vertical center moves by half the top height minus the bottom height. For
            // example, height 100 with a top drawable 30 high and no bottom one gives centerY =
            // 65.
            int deltaHeight = (topDrawable == null ? 0 : topDrawable.getIntrinsicHeight()) - (bottomDrawable == null ? 0 : bottomDrawable.getIntrinsicHeight());
            double centerY = (getHeight() + deltaHeight) * 0.5;
            // For example, padding 8, dWidth 24 and lazyX 10 give x from -2 to 42. With dHeight 20
            // and centerY 65, y runs from 45 to 85.
            leftBounds = new Rect((int) (0 + getCompoundDrawablePadding() - lazyX),
                    (int) (centerY - dHeight * 0.5 - lazyY),
                    (int) (0 + getCompoundDrawablePadding() + dWidth + lazyX),
                    (int) (centerY + dHeight * 0.5 + lazyY)
            );
        }
        return leftBounds.contains((int) event.getX(), (int) event.getY());
    }

    private boolean hitTestRight(MotionEvent event) {
        if (rightDrawable == null) return false;
        if (rightBounds == null) {
            int dHeight = rightDrawable.getIntrinsicHeight();
            int dWidth = rightDrawable.getIntrinsicWidth();
            int deltaHeight = (topDrawable == null ? 0 : topDrawable.getIntrinsicHeight()) - (bottomDrawable == null ? 0 : bottomDrawable.getIntrinsicHeight());
            double centerY = (getHeight() + deltaHeight) * 0.5;
            // This mirrors the left rectangle from the right edge. For example, width 300, padding
            // 8, dWidth 24 and lazyX 10 give x from 258 to 302.
            rightBounds = new Rect((int) (getWidth() - getCompoundDrawablePadding() - dWidth - lazyX),
                    (int) (centerY - dHeight * 0.5 - lazyY),
                    (int) (getWidth() - getCompoundDrawablePadding() + lazyX),
                    (int) (centerY + dHeight * 0.5 + lazyY)
            );
        }
        return rightBounds.contains((int) event.getX(), (int) event.getY());
    }

    private boolean hitTestTop(MotionEvent event) {
        if (topDrawable == null) return false;
        if (topBounds == null) {
            int dHeight = topDrawable.getIntrinsicHeight();
            int dWidth = topDrawable.getIntrinsicWidth();
            int deltaWidth = (leftDrawable == null ? 0 : leftDrawable.getIntrinsicWidth()) - (rightDrawable == null ? 0 : rightDrawable.getIntrinsicWidth());
            double centerX = (getWidth() + deltaWidth) * 0.5;
            // For example, padding 8, dHeight 20 and lazyY 10 give y from -2 to 38.
            topBounds = new Rect((int) (centerX - dWidth * 0.5 - lazyX),
                    (int) (getCompoundDrawablePadding() - lazyY),
                    (int) (centerX + dWidth * 0.5 + lazyX),
                    (int) (getCompoundDrawablePadding() + dHeight + lazyY)
            );
        }
        return topBounds.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    protected void finalize() throws Throwable {
        rightDrawable = null;
        bottomDrawable = null;
        leftDrawable = null;
        topDrawable = null;
        super.finalize();
    }

    public int getLazyX() {
        return lazyX;
    }

    public int getLazyY() {
        return lazyY;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (clickListener != null) {
            // The first true flag wins, in the order LEFT, TOP, RIGHT, BOTTOM. If none is true the
            // result is TEXT. The flags always come from the latest ACTION_DOWN.
            clickListener.onClick(leftTouched ? DrawableClickListener.Side.LEFT :
                    topTouched ? DrawableClickListener.Side.TOP :
                            rightTouched ? DrawableClickListener.Side.RIGHT :
                                    bottomTouched ? DrawableClickListener.Side.BOTTOM :
                                            DrawableClickListener.Side.TEXT);
        }
        // Analytics click tracking runs whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN sets the flags, so the side reported is where the press began, even if
        // the finger moves before release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The reset comes first so that a press with no listener, or one outside every
            // rectangle, is reported as TEXT.
            resetTouchedFlags();
            if (clickListener != null) {
                // All four tests run, and each builds its rectangle if none is cached.
                leftTouched = hitTestLeft(event);
                topTouched = hitTestTop(event);
                rightTouched = hitTestRight(event);
                bottomTouched = hitTestBottom(event);
            }
        }
        // The base class always gets the event, because it is the base class that produces the
        // click and the call to onClick.
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        leftDrawable = left;
        topDrawable = top;
        rightDrawable = right;
        bottomDrawable = bottom;
        // The rectangles are cleared so the next ACTION_DOWN builds them again from the new
        // drawables' intrinsic sizes.
        clearBounds();
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangles are built from getWidth and getHeight, so a size change makes them stale.
        clearBounds();
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        clickListener = listener;
    }

    /**
     * 为某些px较小的图片进行相关的延展，增大图片的点击范围
     */
    public void setLazy(int lazyX, int lazyY) {
        // This changes only rectangles built after the call. Cached rectangles keep the old
        // margins until the size or the drawables change, and the same holds for setLazyX and
        // setLazyY.
        this.lazyX = lazyX;
        this.lazyY = lazyY;
    }

    public void setLazyX(int lazyX) {
        this.lazyX = lazyX;
    }

    public void setLazyY(int lazyY) {
        this.lazyY = lazyY;
    }

    public interface DrawableClickListener {

        enum Side {LEFT, TOP, RIGHT, BOTTOM, TEXT}

        void onClick(@NonNull Side side);
    }
}
