/*
 * Connects a title row holder to its layout: the constructor finds the title text and the more
 * view in the source view, stores both on the holder and sends debounced clicks on the more view
 * to onMoreClick, and unbind undoes this once.
 */
package com.bralalix.newstudios.main.discovery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class DiscoveryItemTitleViewHolder_ViewBinding implements Unbinder {
  private DiscoveryItemTitleViewHolder target;

  /**
   * Same view as target.moreView, kept here so its listener can still be removed after the
   * holder's field is nulled.
   */
  private View view7f0a0661;

  @UiThread
  public DiscoveryItemTitleViewHolder_ViewBinding(final DiscoveryItemTitleViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.item_title_text, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_title_more, "field 'moreView' and method 'more'");
    target.moreView = view;
    view7f0a0661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryItemTitleViewHolder target = this.target;
    // A repeated call fails here, since target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.moreView = null;

    view7f0a0661.setOnClickListener(null);
    view7f0a0661 = null;
  }
}
