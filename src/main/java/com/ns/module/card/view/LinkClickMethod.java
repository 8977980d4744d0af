/*
 * Link movement method that turns a tap on plain text into a click on the TextView's parent, while
 * taps on links keep their normal handling. One lazily created instance is shared by every caller.
 */
package com.ns.module.card.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class LinkClickMethod extends LinkMovementMethod {
    private static LinkClickMethod sInstance;

    public static LinkClickMethod getSharedInstance() {
        if (sInstance == null) {
            sInstance = new LinkClickMethod();
        }

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // 保持 LinkMovementMethod 的默认处理，链接仍可点击
        boolean handled = super.onTouchEvent(widget, buffer, event);
        // Only a finger-up that the link handling did not consume reaches the parent. handled is
        // returned unchanged either way.
        if (!handled && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).performClick();
            }
        }
        return handled;
    }
}
