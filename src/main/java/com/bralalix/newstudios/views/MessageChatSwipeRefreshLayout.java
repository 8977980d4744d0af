/*
 * Extends MagicRefreshLayout so a listener hears about each new touch that reaches this layout.
 * Every ACTION_DOWN passing through onInterceptTouchEvent is logged and reported to the optional
 * touch-down listener. Interception is then left to the parent class, so refresh behaviour is
 * unchanged.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.utils.LogUtils;

public class MessageChatSwipeRefreshLayout extends MagicRefreshLayout {

    private static final String TAG = MessageChatSwipeRefreshLayout.class.getSimpleName();

    private onTouchDownListener touchDownListener;

    public MessageChatSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public MessageChatSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // 重写onInterceptTouchEvent方法，监听MotionEvent.ACTION_DOWN事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 处理MotionEvent.ACTION_DOWN事件
            // Handle the MotionEvent.ACTION_DOWN event here
            LogUtils.debug(TAG, "MotionEvent.ACTION_DOWN");
            if (null != touchDownListener) {
                touchDownListener.onTouchDown();
            }
        }
        // The result is always the parent's decision; the callback only observes the event.
        return super.onInterceptTouchEvent(event);
    }

    public interface onTouchDownListener {
        void onTouchDown();
    }

    public void setTouchDownListener(onTouchDownListener touchDownListener) {
        this.touchDownListener = touchDownListener;
    }
}
