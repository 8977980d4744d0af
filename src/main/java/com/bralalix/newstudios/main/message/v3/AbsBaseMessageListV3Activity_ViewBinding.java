/*
 * Extends the base activity binding: it binds the refresh layout and makes a tap on the error
 * layout reload the first page. unbind removes that click listener and its own field before
 * handing off to the base binding's unbind.
 */
package com.bralalix.newstudios.main.message.v3;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;

public class AbsBaseMessageListV3Activity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private AbsBaseMessageListV3Activity target;

  private View errorLayoutView;

  @UiThread
  public AbsBaseMessageListV3Activity_ViewBinding(AbsBaseMessageListV3Activity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout; it
    // must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsBaseMessageListV3Activity_ViewBinding(final AbsBaseMessageListV3Activity target, View source) {
    // The base binding resolves its own views from the same source before this class adds its
    // fields.
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.message_reminding_refreshView, "field 'mRefreshLayout'", MagicRefreshLayout.class);
    View view;
    // The quoted text only labels the lookup in the error message; the listener below calls
    // reloadFirstPage.
    view = Utils.findRequiredView(source, R.id.error_layout, "method 'onErrorClick'");
    errorLayoutView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on the error layout
    // starts one reload rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadFirstPage();
      }
    });
  }

  @Override
  public void unbind() {
    AbsBaseMessageListV3Activity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;

    // Called last, after this class's own references are cleared.
    super.unbind();
  }
}
