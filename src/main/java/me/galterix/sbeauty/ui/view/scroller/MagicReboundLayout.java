package me.galterix.sbeauty.ui.view.scroller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * FrameLayout whose content can be pulled down past its top edge when no child can scroll up any
 * further, and springs back on release. The pull distance (the offset, in pixels, 0 at rest) moves
 * every child down, so a view placed above the top edge (negative top margin) comes into sight.
 * On release the layout settles at the target offset ({@link #setTargetHeaderOffsetY}, 0 unless a
 * subclass keeps a header open).
 * Subclasses follow the pull through {@link #onOffsetChanged} and {@link #onOffsetStateChanged}.
 */
public class MagicReboundLayout extends FrameLayout {

    /** Offset state after the finger is lifted (settling or at rest). */
    public static final int STATE_RELEASED = 10;
    /** Offset state while the finger pulls the content. */
    public static final int STATE_DRAGGING = 11;

    /** Direction passed to onOffsetChanged: the offset got smaller (content moving up). */
    public static final int DIRECTION_UP = 10;
    /** Direction passed to onOffsetChanged: the offset got larger (content moving down). */
    public static final int DIRECTION_DOWN = 11;

    private static final float DRAG_RATE = 0.5f;
    private static final long SETTLE_DURATION_MS = 250;

    private final int touchSlop;
    private int offset;
    private int targetHeaderOffsetY;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public MagicReboundLayout(Context context) {
        this(context, null);
    }

    public MagicReboundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicReboundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The offset the layout settles at when the finger is lifted. */
    public void setTargetHeaderOffsetY(int targetOffset) {
        targetHeaderOffsetY = Math.max(0, targetOffset);
    }

    public int getTargetHeaderOffsetY() {
        return targetHeaderOffsetY;
    }

    public int getOffset() {
        return offset;
    }

    /** Moves the content by the given number of pixels (positive pulls it down); never above 0. */
    protected void offsetBy(int delta) {
        setOffset(offset + delta);
    }

    /** Called after every change of the offset. */
    protected void onOffsetChanged(int offset, int upOrDown) {
    }

    /** Called when a pull starts (STATE_DRAGGING) and when the finger is lifted (STATE_RELEASED). */
    protected void onOffsetStateChanged(int state, int ev) {
    }

    /** Animates the offset to the given value. */
    public void smoothOffsetTo(int target) {
        cancelAnimation();
        final int to = Math.max(0, target);
        if (to == offset) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(SETTLE_DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private void setOffset(int newOffset) {
        newOffset = Math.max(0, newOffset);
        if (newOffset == offset) {
            return;
        }
        int direction = newOffset > offset ? DIRECTION_DOWN : DIRECTION_UP;
        offset = newOffset;
        scrollTo(0, -offset);
        onOffsetChanged(offset, direction);
    }

    /** True when a child can still scroll its own content up, so the pull belongs to it. */
    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A pull down at the top, or any vertical move while the content is offset.
                if (!dragging && Math.abs(dy) > touchSlop && (offset > 0 || (dy > 0 && !canChildScrollUp()))) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = ev.getY() - downY;
                    if (Math.abs(dy) > touchSlop && (offset > 0 || dy > 0)) {
                        startDrag(ev);
                    }
                    return true;
                }
                float y = ev.getY();
                int step = Math.round((y - lastY) * DRAG_RATE);
                offsetBy(step);
                lastY += step / DRAG_RATE;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onOffsetStateChanged(STATE_RELEASED, ev.getActionMasked());
                    // A subclass may have started its own animation from the hook.
                    if (!isAnimating()) {
                        smoothOffsetTo(targetHeaderOffsetY);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastY = ev.getY();
        cancelAnimation();
        getParent().requestDisallowInterceptTouchEvent(true);
        onOffsetStateChanged(STATE_DRAGGING, ev.getActionMasked());
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
