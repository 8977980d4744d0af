// Stand-in for Dimezis BlurView (not served here): the settings returned by setupWith, each returning itself for chaining.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {
    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setOverlayColor(int overlayColor);

    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);
}
