/*
 * A ViewPager that passes each touch event it is asked to dispatch to one optional listener before
 * the normal dispatch. The listener only observes, since it returns nothing; the pager's result
 * still comes from the superclass.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class TouchDispatchViewPager extends ViewPager {

    private OnDispatchTouchEventListener listener;

    public TouchDispatchViewPager(@NonNull Context context) {
        super(context);
    }

    public TouchDispatchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no listener set, dispatch is unchanged.
        if (listener != null) {
            listener.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchEventListener(@Nullable OnDispatchTouchEventListener onDispatchTouchEventListener){
        // Passing null removes the listener, and a new one replaces the old one.
        this.listener = onDispatchTouchEventListener;
    }

    /**
     * 触摸事件分发监听器
     */
    public interface OnDispatchTouchEventListener {
        /**
         * 监听触摸事件
         */
        void onDispatchTouchEvent(@NonNull MotionEvent event);
    }
}
