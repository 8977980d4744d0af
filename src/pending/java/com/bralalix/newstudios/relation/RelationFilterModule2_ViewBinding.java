package com.bralalix.newstudios.relation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.views.ForbidRecyclerView;
import com.bralalix.newstudios.R;

/**
 * Binds the filter module's views from source and wires five click handlers. unbind() releases
 * them, and a second unbind() call throws.
 */
public class RelationFilterModule2_ViewBinding implements Unbinder {
  private RelationFilterModule2 target;

  private View orderLayoutView;

  private View categoryLayoutView;

  private View advancedButtonView;

  private View advancedOkView;

  private View advancedResetView;

  /**
   * Every lookup throws if its id is missing from source. The quoted text names the field or
   * method so the error points at the binding that failed.
   */
  @UiThread
  public RelationFilterModule2_ViewBinding(final RelationFilterModule2 target, View source) {
    this.target = target;

    View view;
    target.mTopLayout = Utils.findRequiredView(source, R.id.filter_top_layout, "field 'mTopLayout'");
    target.mTopLayoutDivider = Utils.findRequiredView(source, R.id.filter_top_layout_divider, "field 'mTopLayoutDivider'");
    // This view is both a target field and a click source. It is also kept in orderLayoutView so
    // unbind() can still detach its listener after the target field is nulled.
    view = Utils.findRequiredView(source, R.id.filter_order_button_layout, "field 'mOrderLayout' and method 'onOrderClick'");
    target.mOrderLayout = view;
    orderLayoutView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so onOrderClick runs once per burst.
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
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.filter_advanced_button, "field 'mAdvancedView' and method 'onAdvanceClick'");
    // castView type-checks the view already found, instead of searching a second time.
    target.mAdvancedView = Utils.castView(view, R.id.filter_advanced_button, "field 'mAdvancedView'", TextView.class);
    advancedButtonView = view;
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
    target.mOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_order_recyclerView, "field 'mOrderRecyclerView'", ForbidRecyclerView.class);
    target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_category_recyclerView, "field 'mCategoryRecyclerView'", ForbidRecyclerView.class);
    target.mCategoryRecyclerViewEnterPrise = Utils.findRequiredViewAsType(source, R.id.filter_category_recyclerView_enterprise, "field 'mCategoryRecyclerViewEnterPrise'", ViewGroup.class);
    target.mAdvancedContainer = Utils.findRequiredView(source, R.id.filter_advanced_container, "field 'mAdvancedContainer'");
    target.mAdvancedRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_advanced_recyclerView, "field 'mAdvancedRecyclerView'", ForbidRecyclerView.class);
    target.mAdvancedOptionButton = Utils.findRequiredView(source, R.id.filter_advanced_option, "field 'mAdvancedOptionButton'");
    target.filterBtn = Utils.findRequiredViewAsType(source, R.id.filter_btn, "field 'filterBtn'", TextView.class);
    // The OK and reset views have no target field. This binding's own references are the only way
    // unbind() can reach them.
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

  /**
   * Subclasses that override unbind() must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    RelationFilterModule2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared. A repeated call therefore fails at the
    // check above instead of clearing a target twice.
    this.target = null;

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
    target.filterBtn = null;

    // The anonymous listeners capture target, so they are removed here. Otherwise the views would
    // keep the module reachable after unbind.
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
    categoryLayoutView.setOnClickListener(null);
    categoryLayoutView = null;
    advancedButtonView.setOnClickListener(null);
    advancedButtonView = null;
    advancedOkView.setOnClickListener(null);
    advancedOkView = null;
    advancedResetView.setOnClickListener(null);
    advancedResetView = null;
  }
}
