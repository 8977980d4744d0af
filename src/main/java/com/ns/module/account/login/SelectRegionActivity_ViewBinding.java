/*
 * Links SelectRegionActivity's refresh layout and error view. The refresh layout is stored on the
 * activity, and a tap on the error view calls reloadRegions through a debounced listener. unbind,
 * allowed once, clears the field and the listener before the base unbind.
 */
package com.ns.module.account.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.ns.module.common.CommonResource;

public class SelectRegionActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  /**
   * Nulled at the start of unbind. If it is already null, unbind throws IllegalStateException.
   */
  private SelectRegionActivity target;

  /**
   * The error view has no activity field, so this is the only reference unbind can use to remove
   * its listener.
   */
  private View viewErrorLayout;

  @UiThread
  public SelectRegionActivity_ViewBinding(SelectRegionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    SelectRegionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;

    viewErrorLayout.setOnClickListener(null);
    viewErrorLayout = null;

    super.unbind();
  }
  @UiThread
  public SelectRegionActivity_ViewBinding(SelectRegionActivity target, View source) {
    super(target, source);
    this.target = target;

    // The view must be a MagicRefreshLayout or a subclass. Otherwise the lookup throws before the
    // error listener is set.
    target.refreshLayout = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.select_country_refreshView, "field 'magicRefreshLayout'", MagicRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.error_layout, "method 'onErrorClick'");
    viewErrorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadRegions();
      }
    });
  }
}
