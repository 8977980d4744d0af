/*
 * Wraps LinkMovementMethod so that a release after the ClickGuard was armed is swallowed instead
 * of opening a link.
 */
package com.bralalix.newstudios.main.message.v2.widget;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LinkClickGuardMovementMethod extends LinkMovementMethod {
    private final ClickGuard clickGuard;

    public LinkClickGuardMovementMethod(@NonNull ClickGuard clickGuard) {
        this.clickGuard = clickGuard;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch clears any arm left over from an earlier gesture.
            clickGuard.reset();
        } else if (action == MotionEvent.ACTION_UP && clickGuard.consume()) {
            // Returning true without calling super skips the span click that LinkMovementMethod
            // fires on release, and removing the selection clears the link highlight.
            Selection.removeSelection(buffer);
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clickGuard.reset();
            Selection.removeSelection(buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
