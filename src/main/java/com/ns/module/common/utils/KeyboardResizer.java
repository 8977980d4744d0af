/*
 * Shrinks an activity's first content child to the visible window height when that height drops by
 * more than 200px below the root view height, and restores the saved height when it grows back.
 * The constructor hooks a global layout listener on that child, so every layout pass calls
 * resizeForKeyboard. That method compares the visible frame height with the previous pass and acts
 * only on a change.
 */
package com.ns.module.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardResizer {
    private View contentView;
    private int previousVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int savedContentHeight = 0;

    /**
     * Only builds the instance; the registered listener lambda keeps it reachable through the view
     * tree observer.
     */
    public static void assist(Activity activity) {
        //noinspection unused
        KeyboardResizer keyboardResizer = new KeyboardResizer(activity);
    }

    private KeyboardResizer(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> resizeForKeyboard());
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void resizeForKeyboard() {
        int currentVisibleHeight = computeVisibleHeight();
        if (currentVisibleHeight != previousVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int keyboardHeight = screenHeight - currentVisibleHeight;
            // a difference above 200px is taken as the soft keyboard being shown
            if (keyboardHeight > 200) {
                // Saves the original height only on the first shrink, so later shrinks while the
                // keyboard stays up don't overwrite it. For example, root 2000 and visible 1200
                // give keyboard 800 and a new height of 1200.
                if (savedContentHeight == 0) {
                    savedContentHeight = contentLayoutParams.height;
                }
                contentLayoutParams.height = screenHeight - keyboardHeight;
            } else {
                if (savedContentHeight != 0) {
                    contentLayoutParams.height = savedContentHeight;
                    savedContentHeight = 0;
                }
            }
            contentView.requestLayout();
            previousVisibleHeight = currentVisibleHeight;
        }
    }
}
