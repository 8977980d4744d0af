/*
 * Attaches CreatorFilterModule2 to its filter panel. Each view is looked up by resource ID under
 * the source view and stored on the module. Five views get debounced click listeners that call the
 * module's order, category, advanced, OK and reset handlers. Views that carry a listener are also
 * held in this binding's own fields so unbind can detach them. unbind nulls every module field and
 * listener and may run once. The constructor must complete first, since unbind dereferences the
 * fields it sets.
 */
package com.bralalix.newstudios.list.filter.creator;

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

public class CreatorFilterModule2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on unbind; null means the bindings are already released.
   */
  private CreatorFilterModule2 target;

  /**
   * Views with click listeners, kept so unbind can remove them; the OK and reset views are held
   * only here, not on the module.
   */
  private View orderLayoutView;

  private View categoryLayoutView;

  private View advancedButtonView;

  private View advancedOkView;

  private View advancedResetView;

  /**
   * target is final because the anonymous listeners capture it. Every lookup is required: a
   * missing ID, or a view of the wrong type for the AsType lookups, throws IllegalStateException
   * with the quoted description as context, and binding stops at that point.
   */
  @UiThread
  public CreatorFilterModule2_ViewBinding(final CreatorFilterModule2 target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredView(source, R.id.filter_top_layout, "field 'mTopLayout'");
    target.topLayoutDivider = Utils.findRequiredView(source, R.id.filter_top_layout_divider, "field 'mTopLayoutDivider'");
    // The same view serves as the module's orderButtonLayout field and as the click target, so it
    // is found once and reused.
    orderLayoutView = Utils.findRequiredView(source, R.id.filter_order_button_layout, "field 'mOrderLayout' and method 'onOrderClick'");
    target.orderButtonLayout = orderLayoutView;
    orderLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderButtonClick();
      }
    });
    categoryLayoutView = Utils.findRequiredView(source, R.id.filter_category_button_layout, "field 'mCategoryLayout' and method 'onCategoryClick'");
    target.categoryButtonLayout = categoryLayoutView;
    categoryLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryButtonClick();
      }
    });
    target.orderButton = Utils.findRequiredViewAsType(source, R.id.filter_order_button, "field 'mOrderView'", TextView.class);
    target.categoryButton = Utils.findRequiredViewAsType(source, R.id.filter_category_button, "field 'mCategoryView'", TextView.class);
    // The raw View is kept for the listener and for unbind, while the module gets it cast to
    // TextView; castView throws if the view at that ID is not a TextView.
    advancedButtonView = Utils.findRequiredView(source, R.id.filter_advanced_button, "field 'mAdvancedView' and method 'onAdvanceClick'");
    target.advancedButton = Utils.castView(advancedButtonView, R.id.filter_advanced_button, "field 'mAdvancedView'", TextView.class);
    advancedButtonView.setOnClickListener(new DebouncingOnClickListener() {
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
    // The enterprise category container is bound as a plain ViewGroup, unlike the order and
    // category lists, which are ForbidRecyclerView.
    target.categoryContainer = Utils.findRequiredViewAsType(source, R.id.filter_category_recyclerView_enterprise, "field 'mCategoryRecyclerViewEnterPrise'", ViewGroup.class);
    target.advancedContainer = Utils.findRequiredView(source, R.id.filter_advanced_container, "field 'mAdvancedContainer'");
    target.advancedRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_advanced_recyclerView, "field 'mAdvancedRecyclerView'", ForbidRecyclerView.class);
    target.advancedOption = Utils.findRequiredView(source, R.id.filter_advanced_option, "field 'mAdvancedOptionButton'");
    // The OK and reset views have no module field; only their clicks reach the module.
    advancedOkView = Utils.findRequiredView(source, R.id.filter_advanced_ok, "method 'onAdvancedOkClick'");
    advancedOkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvancedOkClick();
      }
    });
    advancedResetView = Utils.findRequiredView(source, R.id.filter_advanced_reset, "method 'onAdvancedResetClick'");
    advancedResetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvancedResetClick();
      }
    });
  }

  /**
   * Reads target into a local and nulls the field before anything else, so a second call fails
   * fast with IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreatorFilterModule2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.categoryContainer = null;
    target.advancedContainer = null;
    target.advancedRecyclerView = null;
    target.advancedOption = null;

    // Listeners are removed because each one still references the module; dropping the stored view
    // alone would leave that link in place.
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
