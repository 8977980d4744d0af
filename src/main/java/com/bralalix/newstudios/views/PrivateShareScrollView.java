/*
 * A ScrollView that lets the user drag it down to close, but only while it is scrolled to the top
 * and canDismissByDrag allows it. Touch interception starts a drag once a mostly downward move
 * passes the touch slop, onTouchEvent then moves the view with the finger, and on release it
 * either slides out and runs dismissAction or springs back. dragPending and dragging carry the
 * gesture state from ACTION_DOWN to release.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import java.util.function.BooleanSupplier;

/**
 * 内容滚动到顶部后可下拉关闭的 ScrollView:
 * 拦截向下拖动的事件,跟随手指位移,松手超过阈值时执行关闭。
 */
class PrivateShareScrollView extends ScrollView {

    private final BooleanSupplier canDismissByDrag;
    private final Runnable dismissAction;
    private final int touchSlop;

    private boolean dragPending;
    private boolean dragging;
    private float downRawX;
    private float downRawY;

    PrivateShareScrollView(Context context, BooleanSupplier canDismissByDrag, Runnable dismissAction) {
        super(context);
        this.canDismissByDrag = canDismissByDrag;
        this.dismissAction = dismissAction;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops a running slide whose end action could otherwise still run
        // dismissAction after the view is detached.
        animate().cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each new gesture clears any leftover translation and animation. A drag can begin only if
        // dismissal is allowed and the content cannot scroll further up at the moment of
        // touch-down.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            animate().cancel();
            setTranslationY(0f);
            dragging = false;
            dragPending = canDismissByDrag.getAsBoolean() && !canScrollVertically(-1);
            downRawX = event.getRawX();
            downRawY = event.getRawY();
        }
        // A second finger cancels any pending drag for the rest of the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            dragPending = false;
        }
        if (dragPending && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getRawY() - downRawY;
            float dx = Math.abs(event.getRawX() - downRawX);
            // The drag starts only for a downward move that is both past the slop and more
            // vertical than horizontal. With a slop of 24, moving 30 down and 10 sideways starts
            // it, while 30 down and 40 sideways leaves scrolling to the ScrollView.
            if (dy > touchSlop && dy > dx && !canScrollVertically(-1)) {
                dragging = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The same test is repeated here for move events that reach onTouchEvent without passing
        // through interception, such as when no child takes the touch-down.
        if (!dragging && dragPending && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getRawY() - downRawY;
            if (dy > touchSlop && dy > Math.abs(event.getRawX() - downRawX) && !canScrollVertically(-1)) {
                dragging = true;
            }
        }
        if (!dragging) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Translation follows the finger from the touch-down point and is clamped at 0, so
                // dragging back above the start does not move the view up.
                setTranslationY(Math.max(0f, event.getRawY() - downRawY));
                break;
            case MotionEvent.ACTION_UP:
                // The threshold is the smaller of a quarter of the height and 72 dp. A view 800 px
                // tall at density 3 gives min(200, 216) = 200 px. The dismiss check is read again
                // at release, so a change during the drag still counts.
                float dismissThreshold = Math.min(
                        getHeight() * 0.25f,
                        72f * getResources().getDisplayMetrics().density);
                boolean shouldDismiss = canDismissByDrag.getAsBoolean()
                        && getTranslationY() >= dismissThreshold;
                dragPending = false;
                dragging = false;
                animate()
                        .translationY(shouldDismiss ? getHeight() : 0f)
                        .setDuration(180L)
                        .withEndAction(shouldDismiss ? dismissAction : null)
                        .start();
                break;
            // A cancel or a second finger mid-drag always springs the view back and never
            // dismisses.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                dragPending = false;
                dragging = false;
                animate()
                        .translationY(0f)
                        .setDuration(180L)
                        .start();
                break;
            default:
                break;
        }
        return true;
    }
}
