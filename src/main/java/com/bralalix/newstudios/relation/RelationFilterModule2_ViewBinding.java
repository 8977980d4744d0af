/*
 * Binds the views of a filter panel, taken from a given source view, into fields of
 * RelationFilterModule2, and attaches debounced click listeners that forward taps to the module's
 * order, category, advanced, OK and reset handlers. The constructor does all lookups and wiring in
 * one pass, and unbind undoes it. The binding owns the listener registrations, while the module
 * only receives view references. unbind may run once; a second call throws because the target
 * reference is already cleared.
 */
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

public class RelationFilterModule2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings were already
   * released.
   */
  private RelationFilterModule2 target;

  /**
   * Views that carry a listener are held here as well, so unbind can detach the listeners even
   * after the target's fields are cleared.
   */
  private View orderLayoutView;

  private View categoryLayoutView;

  private View advancedButtonView;

  private View advancedOkView;

  private View advancedResetView;

  @UiThread
  public RelationFilterModule2_ViewBinding(final RelationFilterModule2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field in
    // that error message.
    target.topLayout = Utils.findRequiredView(source, R.id.filter_top_layout, "field 'mTopLayout'");
    target.topLayoutDivider = Utils.findRequiredView(source, R.id.filter_top_layout_divider, "field 'mTopLayoutDivider'");
    view = Utils.findRequiredView(source, R.id.filter_order_button_layout, "field 'mOrderLayout' and method 'onOrderClick'");
    target.orderButtonLayout = view;
    orderLayoutView = view;
    // The listener is debounced, so a quick burst of taps invokes the handler once instead of
    // stacking repeated calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_category_button_layout, "field 'mCategoryLayout' and method 'onCategoryClick'");
    target.categoryButtonLayout = view;
    categoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryButtonClick();
      }
    });
    target.orderButton = Utils.findRequiredViewAsType(source, R.id.filter_order_button, "field 'mOrderView'", TextView.class);
    target.categoryButton = Utils.findRequiredViewAsType(source, R.id.filter_category_button, "field 'mCategoryView'", TextView.class);
    // The lookup keeps the untyped View for listener bookkeeping, then castView narrows it to
    // TextView for the field and throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.filter_advanced_button, "field 'mAdvancedView' and method 'onAdvanceClick'");
    target.advancedButton = Utils.castView(view, R.id.filter_advanced_button, "field 'mAdvancedView'", TextView.class);
    advancedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvancedButtonClick();
      }
    });
    target.orderButtonArrow = Utils.findRequiredViewAsType(source, R.id.filter_order_button_arrow, "field 'mOrderArrow'", ImageView.class);
    target.categoryButtonArrow = Utils.findRequiredViewAsType(source, R.id.filter_category_button_arrow, "field 'mCategoryArrow'", ImageView.class);
    target.advancedButtonArrow = Utils.findRequiredViewAsType(source, R.id.filter_advanced_button_arrow, "field 'mAdvancedArrow'", ImageView.class);
    target.containerBg = Utils.findRequiredView(source, R.id.filter_container_bg, "field 'mFilterContainer'");
    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_order_recyclerView, "field 'mOrderRecyclerView'", ForbidRecyclerView.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_category_recyclerView, "field 'mCategoryRecyclerView'", ForbidRecyclerView.class);
    // Typed as a plain ViewGroup rather than a recycler view, so the module can add arbitrary
    // children to it.
    target.categoryEnterpriseContainer = Utils.findRequiredViewAsType(source, R.id.filter_category_recyclerView_enterprise, "field 'mCategoryRecyclerViewEnterPrise'", ViewGroup.class);
    target.advancedContainer = Utils.findRequiredView(source, R.id.filter_advanced_container, "field 'mAdvancedContainer'");
    target.advancedRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_advanced_recyclerView, "field 'mAdvancedRecyclerView'", ForbidRecyclerView.class);
    target.advancedOption = Utils.findRequiredView(source, R.id.filter_advanced_option, "field 'mAdvancedOptionButton'");
    target.filterButton = Utils.findRequiredViewAsType(source, R.id.filter_btn, "field 'filterBtn'", TextView.class);
    // The OK and reset views get no field on the target; this binding's own references are the
    // only handles left for detaching their listeners.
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
    // Reading into a local and then nulling the field makes a repeated unbind fail fast instead of
    // clearing a stale target.
    RelationFilterModule2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the module outlive its views without retaining the inflated
    // hierarchy.
    target.topLayout = null;
    target.topLayoutDivider = null;
    target.orderButtonLayout = null;
    target.categoryButtonLayout = null;
    target.orderButton = null;
    target.categoryButton = null;
    target.advancedButton = null;
    target.orderButtonArrow = null;
    target.categoryButtonArrow = null;
    target.advancedButtonArrow = null;
    target.containerBg = null;
    target.orderRecyclerView = null;
    target.categoryRecyclerView = null;
    target.categoryEnterpriseContainer = null;
    target.advancedContainer = null;
    target.advancedRecyclerView = null;
    target.advancedOption = null;
    target.filterButton = null;

    // Each listener closes over the target, so removing it breaks the reference from the view back
    // to the module.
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
