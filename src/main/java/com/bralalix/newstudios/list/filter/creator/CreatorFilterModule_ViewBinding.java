/*
 * Binds CreatorFilterModule's view fields from a source hierarchy by resource id and wires six
 * clickable views to the module's handler methods through debouncing click listeners. The
 * constructor fills the target's fields and keeps its own reference to each clickable view,
 * because the ok and reset views have no field on the target. unbind() reverses this. It clears
 * the target's fields, then detaches and drops each stored listener view. It may be called only
 * once per binding.
 */
package com.bralalix.newstudios.list.filter.creator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class CreatorFilterModule_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind() sets it to null and uses that to reject a second call.
     */
    private CreatorFilterModule target;

    private View advancedBubbleView;

    private View orderLayoutView;

    private View categoryLayoutView;

    private View advancedOptionView;

    private View advancedOkView;

    private View advancedResetView;

    @UiThread
    public CreatorFilterModule_ViewBinding(final CreatorFilterModule target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the source. The quoted text names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.filter_advanced_bubble, "field 'mAdvancedBubbleView' and method 'onAdvancedBubbleClick'");
        target.mAdvancedBubbleView = view;
        advancedBubbleView = view;
        // The debouncing listener filters rapid repeated clicks before calling the handler on the
        // captured target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdvancedBubbleClick();
            }
        });

        // These views are stored on the target without a click handler, so unbind() only nulls
        // them.
        target.mTopLayout = Utils.findRequiredView(source, R.id.filter_top_layout, "field 'mTopLayout'");
        target.mTopLayoutDivider = Utils.findRequiredView(source, R.id.filter_top_layout_divider, "field 'mTopLayoutDivider'");
        view = Utils.findRequiredView(source, R.id.filter_order_button_layout, "field 'mOrderLayout' and method 'onOrderClick'");
        target.mOrderLayout = view;
        orderLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.filter_category_button_layout, "field 'mCategoryLayout' and method 'onCategoryClick'");
        target.mCategoryLayout = view;
        categoryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCategoryClick();
            }
        });

        target.mOrderView = Utils.findRequiredViewAsType(source, R.id.filter_order_button, "field 'mOrderView'", TextView.class);
        target.mCategoryView = Utils.findRequiredViewAsType(source, R.id.filter_category_button, "field 'mCategoryView'", TextView.class);
        // The raw View is kept for the listener, while castView gives the target a TextView and
        // throws if the view is of another type.
        view = Utils.findRequiredView(source, R.id.filter_advanced_button, "field 'mAdvancedView' and method 'onAdvanceClick'");
        target.mAdvancedView = Utils.castView(view, R.id.filter_advanced_button, "field 'mAdvancedView'", TextView.class);
        advancedOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdvanceClick();
            }
        });

        target.mOrderArrow = Utils.findRequiredViewAsType(source, R.id.filter_order_button_arrow, "field 'mOrderArrow'", ImageView.class);
        target.mCategoryArrow = Utils.findRequiredViewAsType(source, R.id.filter_category_button_arrow, "field 'mCategoryArrow'", ImageView.class);
        target.mAdvancedArrow = Utils.findRequiredViewAsType(source, R.id.filter_advanced_button_arrow, "field 'mAdvancedArrow'", ImageView.class);
        target.mFilterContainer = Utils.findRequiredView(source, R.id.filter_container_bg, "field 'mFilterContainer'");
        target.mOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_order_recyclerView, "field 'mOrderRecyclerView'", RecyclerView.class);
        target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_category_recyclerView, "field 'mCategoryRecyclerView'", RecyclerView.class);
        // Unlike the other two category and order lists, the enterprise category view is bound
        // only as a ViewGroup, so any ViewGroup in the layout satisfies it.
        target.mCategoryRecyclerViewEnterPrise = Utils.findRequiredViewAsType(source, R.id.filter_category_recyclerView_enterprise, "field 'mCategoryRecyclerViewEnterPrise'", ViewGroup.class);
        target.mAdvancedContainer = Utils.findRequiredView(source, R.id.filter_advanced_container, "field 'mAdvancedContainer'");
        target.mAdvancedRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_advanced_recyclerView, "field 'mAdvancedRecyclerView'", RecyclerView.class);
        // The advanced option button is only stored on the target. Its clicks are not wired here,
        // unlike the filter_advanced_button above.
        target.mAdvancedOptionButton = Utils.findRequiredView(source, R.id.filter_advanced_option, "field 'mAdvancedOptionButton'");
        // The ok and reset views are bound only for their methods. advancedOkView and
        // advancedResetView are therefore the only references used to detach their listeners.
        view = Utils.findRequiredView(source, R.id.filter_advanced_ok, "method 'onAdvancedOkClick'");
        advancedOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdvancedOkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_advanced_reset, "method 'onAdvancedResetClick'");
        advancedResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdvancedResetClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreatorFilterModule target = this.target;
        // A second unbind() finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a failure further down still leaves this
        // binding marked as unbound.
        this.target = null;

        target.mAdvancedBubbleView = null;
        target.mTopLayout = null;
        target.mTopLayoutDivider = null;
        target.mOrderLayout = null;
        target.mCategoryLayout = null;
        target.mOrderView = null;
        target.mCategoryView = null;
        target.mAdvancedView = null;
        target.mOrderArrow = null;
        target.mCategoryArrow = null;
        target.mAdvancedArrow = null;
        target.mFilterContainer = null;
        target.mOrderRecyclerView = null;
        target.mCategoryRecyclerView = null;
        target.mCategoryRecyclerViewEnterPrise = null;
        target.mAdvancedContainer = null;
        target.mAdvancedRecyclerView = null;
        target.mAdvancedOptionButton = null;

        // Each listener captures target. Removing it stops the views from keeping the module
        // reachable after unbinding.
        advancedBubbleView.setOnClickListener(null);
        advancedBubbleView = null;
        orderLayoutView.setOnClickListener(null);
        orderLayoutView = null;
        categoryLayoutView.setOnClickListener(null);
        categoryLayoutView = null;
        advancedOptionView.setOnClickListener(null);
        advancedOptionView = null;
        advancedOkView.setOnClickListener(null);
        advancedOkView = null;
        advancedResetView.setOnClickListener(null);
        advancedResetView = null;
    }
}
