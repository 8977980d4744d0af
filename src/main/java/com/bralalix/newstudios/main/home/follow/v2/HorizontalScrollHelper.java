/*
 * Scrolls a HorizontalScrollView so a given descendant sits centred, clamped to the scroll range,
 * and reports whether a scroll was issued; any exception is printed and reported as false.
 */
package com.bralalix.newstudios.main.home.follow.v2;

import android.view.View;
import android.widget.HorizontalScrollView;

public class HorizontalScrollHelper {

    public static boolean scrollChildToCenter(final HorizontalScrollView hsv, final View child, final boolean smooth) {
        try {
            int[] childLoc = new int[2];
            child.getLocationInWindow(childLoc);

            int[] hsvLoc = new int[2];
            hsv.getLocationInWindow(hsvLoc);

            int childOffsetInHsv = childLoc[0] - hsvLoc[0] + hsv.getScrollX();

            // Example: child at window x 300, scroll view at 0 with scrollX 100 gives offset 400;
            // a child 200 wide in a view 1000 wide gives 400 + (200 - 1000) / 2 = 0.
            int childCenterOffset = childOffsetInHsv + (child.getWidth() - hsv.getWidth()) / 2;

            int maxScroll = hsv.getChildAt(0).getWidth() - hsv.getWidth();
            int targetX = Math.min(Math.max(childCenterOffset, 0), maxScroll);

            if (targetX != hsv.getScrollX()) {
                if (smooth) {
                    hsv.smoothScrollTo(targetX, 0);
                } else {
                    hsv.scrollTo(targetX, 0);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
