/*
 * Gives a view a press effect: the touch listener shrinks it on ACTION_DOWN and restores it on
 * ACTION_UP or ACTION_CANCEL, each change animated from wherever the previous animation stopped.
 * All per-view state lives in view tags: the pressed scale, the touch animation duration and the
 * running ValueAnimator. Because of that, one shared listener serves every view.
 * configureTouchScale writes those tags before the listener reads them.
 */
package com.ns.module.common.image;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ns.module.common.ResourceIds;

/**
 * 设置view被按压的时候的缩放效果:按下时缩小,抬起或取消时从当前缩放值恢复
 */
public class TouchScaleHelper {

    /**
     * Used both for touch animations and for the animation run when the effect is configured.
     */
    static private int DEFAULT_DURATION = 300;
    static private float DEFAULT_SCALE = 0.97f;

    /**
     * Target is the item_scale tag when pressing, otherwise 1.0; for example, releasing halfway
     * through a press at 0.985 animates from 0.985 to 1.0 instead of jumping. The item_scale tag
     * must hold a Float, or the unboxing cast throws.
     */
    private static void animateScale(View view, boolean down, int mMaskDuration) {
        float finalScale;

        if (view.getTag(ResourceIds.Id.item_scale) != null) {
            finalScale = (float) view.getTag(ResourceIds.Id.item_scale);
        } else {
            finalScale = DEFAULT_SCALE;
        }

        if (!down) {
            finalScale = 1.0f;
        }

        // Without a recorded animator the view is assumed to be at full size.
        float currValue = 1.0f;
        if (view.getTag(ResourceIds.Id.item_animation) != null && view.getTag(ResourceIds.Id.item_animation) instanceof ValueAnimator) {
            ValueAnimator animationCurr = (ValueAnimator) view.getTag(ResourceIds.Id.item_animation);
            // Cancelling and removing the update listeners stops the old animator from writing
            // scale before its last value is read as the new start point.
            animationCurr.cancel();
            animationCurr.removeAllUpdateListeners();
            currValue = (float) animationCurr.getAnimatedValue();
        }

        // Nothing is started when the scale is already at the target; the cancelled animator stays
        // in the tag, so the next call starts from its value.
        if (currValue == finalScale) {
            return;
        }

        ValueAnimator mAnimator = ValueAnimator.ofFloat(
                currValue,
                finalScale
        );
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);
        });
        // Stored so the next call can cancel this animator and continue from its current value.
        view.setTag(ResourceIds.Id.item_animation, mAnimator);
        mAnimator.setDuration(mMaskDuration);
        mAnimator.start();
    }

    private static class TouchScaleListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int mMaskDuration = DEFAULT_DURATION;
            // Read on every event, so changing the tag takes effect on the next touch.
            if (v.getTag(ResourceIds.Id.item_mask_duration) != null) {
                mMaskDuration = (int) v.getTag(ResourceIds.Id.item_mask_duration);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    animateScale(v, true, mMaskDuration);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animateScale(v, false, mMaskDuration);
                    break;
            }
            // Returning false leaves the event unconsumed, so clicks and other handlers on the
            // view still work.
            return false;
        }
    }

    /**
     * One instance serves all views, since it holds no state of its own.
     */
    private static TouchScaleListener defaultListener = new TouchScaleListener();

    public static void setScaleOnTouch(View view, boolean frontAvailable) {
        setScaleWithDuration(view, frontAvailable, DEFAULT_SCALE, DEFAULT_DURATION);

    }

    public static void setScaleWithValue(View view, boolean frontAvailable, float scale) {
        setScaleWithDuration(view, frontAvailable, scale, DEFAULT_DURATION);
    }


    /**
     * duration is used only for the animation run when the effect is configured; touch animations
     * use DEFAULT_DURATION through maskDuration.
     */
    public static void setScaleWithDuration(View view, boolean frontAvailable, float scale, int duration) {
        configureTouchScale(view, frontAvailable, scale, duration, DEFAULT_DURATION);
    }

    /**
     * A null view is ignored; the tags are written before the listener is set so the first touch
     * already reads them.
     */
    public static void configureTouchScale(View view, boolean hasTouchScale, float scale, int duration, int maskDuration) {
        if (view == null) {
            return;
        }
        view.setTag(ResourceIds.Id.item_scale, scale);
        view.setTag(ResourceIds.Id.item_mask_duration, maskDuration);
        if (hasTouchScale) {
            view.setOnTouchListener(defaultListener);
            // Enabling installs the listener and animates back to 1.0 over duration.
            animateScale(view, false, duration);
        } else {
            view.setOnTouchListener(null);
            // Disabling removes the listener and animates to the pressed scale, where the view
            // stays.
            animateScale(view, true, duration);
        }
    }
}
