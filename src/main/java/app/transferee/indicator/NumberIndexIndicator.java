/*
 * Places a number-style page indicator at the top center of a FrameLayout and ties it to a
 * ViewPager. attach must run first, since it creates the indicator and adds it to the parent;
 * until then onShow, onHide and onRemove return without effect. onShow makes it visible and binds
 * the pager, onHide sets it GONE, and onRemove detaches it from its parent.
 */
package app.transferee.indicator;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.ns.module.transferee.style.IIndexIndicator;
import com.ns.module.transferee.view.indicator.NumberIndicator;

/**
 * Number page indicator
 */
public class NumberIndexIndicator implements IIndexIndicator {

    private NumberIndicator indicator;

    @Override
    public void attach(FrameLayout parent) {
        // Both sides wrap content, and the top margin of 30 is raw pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = 30;
        indicator = new NumberIndicator(parent.getContext());
        indicator.setLayoutParams(layoutParams);
        parent.addView(indicator);
    }

    @Override
    public void onShow(ViewPager pager) {
        if (indicator == null) {
            return;
        }
        indicator.setVisibility(View.VISIBLE);
        // Visibility is set before the pager is bound.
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
        // The field is kept after removal, so later onShow or onHide calls still act on the
        // detached view.
        if (indicator != null) {
            ViewGroup parent = (ViewGroup) indicator.getParent();
            if (parent != null) {
                parent.removeView(indicator);
            }
        }
    }
}
