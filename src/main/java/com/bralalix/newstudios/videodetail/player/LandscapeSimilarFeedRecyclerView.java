/*
 * A RecyclerView that stays out of sideways gestures: once a gesture's first movement beyond touch
 * slop is mostly horizontal, it never intercepts that gesture and leaves it to its children.
 */
package com.bralalix.newstudios.videodetail.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class LandscapeSimilarFeedRecyclerView extends RecyclerView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragStarted;
    private boolean horizontalDrag;

    public LandscapeSimilarFeedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragStarted = false;
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragStarted) {
                    float deltaX = Math.abs(event.getX() - downX);
                    float deltaY = Math.abs(event.getY() - downY);
                    // The direction is latched on the first move past slop and kept until the next
                    // DOWN: dx 30 and dy 10 with slop 24 mark the gesture as horizontal, and a tie
                    // counts as vertical.
                    if (Math.max(deltaX, deltaY) > touchSlop) {
                        dragStarted = true;
                        horizontalDrag = deltaX > deltaY;
                    }
                }
                break;
            default:
                break;
        }
        // 如果有横向滑动，则不拦截事件
        if (horizontalDrag) {
            return false;
        }
        // Vertical or undecided gestures use RecyclerView's normal interception, so vertical
        // scrolling still works.
        return super.onInterceptTouchEvent(event);
    }
}
