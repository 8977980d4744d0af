/*
 * Places a circle-style page indicator at the bottom center of a FrameLayout and ties it to a
 * ViewPager. attach must run first, since it creates the indicator and adds it to the parent;
 * until then onShow, onHide and onRemove return without effect. onShow makes it visible and binds
 * the pager, onHide sets it GONE, and onRemove detaches it from whatever parent now holds it.
 */
package app.transferee.indicator;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.ns.module.transferee.style.IIndexIndicator;
import com.ns.module.transferee.view.indicator.CircleIndicator;

/**
 * Circle page indicator
 */
public class CircleIndexIndicator implements IIndexIndicator {

    private CircleIndicator indicator;

    @Override
    public void attach(FrameLayout parent) {
        // The height of 48 and the margin of 10 are raw pixels, not dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = 10;
        indicator = new CircleIndicator(parent.getContext());
        indicator.setGravity(Gravity.CENTER_VERTICAL);
        indicator.setLayoutParams(layoutParams);
        parent.addView(indicator);
    }

    @Override
    public void onShow(ViewPager pager) {
        if (indicator == null) {
            return;
        }
        indicator.setVisibility(View.VISIBLE);
        // The view is made visible before it is bound to the pager.
        indicator.setViewPager(pager);
    }

    @Override
    public void onHide() {
        if (indicator == null) {
            return;
        }
        indicator.setVisibility(View.GONE);
    }

    @Override
    public void onRemove() {
        // The field is kept after removal, so later onShow or onHide calls still reach the
        // detached view.
        if (indicator != null) {
            ViewGroup parent = (ViewGroup) indicator.getParent();
            if (parent != null) {
                parent.removeView(indicator);
            }
        }
    }
}
