/*
 * Binds the message list activity's views from its layout. The constructor stores the refresh
 * layout in the activity and wires a debounced click on the error layout that calls reload. unbind
 * reverses both steps before handing off to the base binding.
 */
package com.bralalix.newstudios.main.message;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;

public class BaseMessageListActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private BaseMessageListActivity target;

  private View view7f0a02dd;

  @UiThread
  public BaseMessageListActivity_ViewBinding(BaseMessageListActivity target) {
    // With no explicit source, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMessageListActivity_ViewBinding(final BaseMessageListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.message_reminding_refreshView, "field 'mRefreshLayout'", MagicRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.error_layout, "method 'onErrorClick'");
    view7f0a02dd = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.reload();
          }
        });
  }

  @Override
  public void unbind() {
    BaseMessageListActivity target = this.target;
    // A second unbind throws here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;

    // Removing the listener drops its reference to the activity before the view field is released.
    view7f0a02dd.setOnClickListener(null);
    view7f0a02dd = null;

    super.unbind();
  }
}
