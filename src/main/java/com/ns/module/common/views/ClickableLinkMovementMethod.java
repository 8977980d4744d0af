/*
 * Link movement method that turns a finger lift outside any clickable span into a click on the
 * TextView's parent ViewGroup. getInstance lazily creates one shared instance and returns it on
 * every call.
 */
package com.ns.module.common.views;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    private static ClickableLinkMovementMethod sInstance;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableLinkMovementMethod();
        }

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);
        // Only touches the link handling ignored are forwarded, and the result stays false, so the
        // event is still reported as unconsumed.
        if (!result) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ViewParent parentViewGroup = widget.getParent();
                if (parentViewGroup instanceof ViewGroup) {
                    ((ViewGroup) parentViewGroup).performClick();
                }
            }
        }
        return result;
    }
}
