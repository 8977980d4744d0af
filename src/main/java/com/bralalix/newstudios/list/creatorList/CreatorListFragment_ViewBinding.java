/*
 * Binds CreatorListFragment's refresh layout, non-VIP layout and empty-state view from a root view
 * the caller supplies. It also wires a debounced click on the non-VIP retry view to the fragment's
 * showEmptyTip. unbind clears these fields and the listener, and throws if called a second time.
 */
package com.bralalix.newstudios.list.creatorList;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public class CreatorListFragment_ViewBinding implements Unbinder {
  private CreatorListFragment target;

  private View notVipRetryView;

  @UiThread
  public CreatorListFragment_ViewBinding(final CreatorListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.cate_filter_refreshLayout, "field 'mRefreshView'", MagicRefreshLayout.class);
    target.notVipLayout = Utils.findRequiredView(source, R.id.not_vip_layout, "field 'mNotVipLayout'");
    target.searchEmptyLayout = Utils.findRequiredView(source, R.id.search_empty_state, "field 'mEmptyStateView'");
    // The retry view is kept only in this binding, not on the fragment, so unbind can later detach
    // its listener.
    notVipRetryView = Utils.findRequiredView(source, R.id.not_vip_error_try, "method 'onNotVipRetryClick'");
    notVipRetryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target, not this.target, so it keeps firing
        // until unbind removes it.
        target.showEmptyTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatorListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.notVipLayout = null;
    target.searchEmptyLayout = null;

    notVipRetryView.setOnClickListener(null);
    notVipRetryView = null;
  }
}
