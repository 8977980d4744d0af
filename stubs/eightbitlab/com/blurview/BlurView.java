// Stand-in for Dimezis BlurView (not served here): a FrameLayout that draws its children without any
// blur. Once set up and while enabled, it fills its area with the overlay colour under the children,
// so the frosted tint stays without the blurred background.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private final Facade facade = new Facade();
    private boolean setUp;
    private boolean blurEnabled = true;
    private int overlayColor = Color.TRANSPARENT;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlurViewFacade setupWith(ViewGroup rootView) {
        setUp = true;
        invalidate();
        return facade;
    }

    public BlurViewFacade setOverlayColor(int overlayColor) {
        return facade.setOverlayColor(overlayColor);
    }

    /** The minified name of setBlurEnabled. */
    public BlurViewFacade c(boolean enabled) {
        blurEnabled = enabled;
        invalidate();
        return facade;
    }

    @Override
    public void draw(Canvas canvas) {
        if (setUp && blurEnabled && overlayColor != Color.TRANSPARENT) {
            canvas.drawColor(overlayColor);
        }
        super.draw(canvas);
    }

    private final class Facade implements BlurViewFacade {
        @Override
        public BlurViewFacade setBlurRadius(float radius) {
            return this;
        }

        @Override
        public BlurViewFacade setOverlayColor(int color) {
            overlayColor = color;
            invalidate();
            return this;
        }

        @Override
        public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
            return this;
        }
    }
}
