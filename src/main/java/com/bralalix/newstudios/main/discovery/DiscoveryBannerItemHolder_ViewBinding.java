/*
 * Connects a banner item holder to its layout: the constructor finds the cover image and cover
 * container in the source view, stores the image on the holder and sends debounced container
 * clicks to dispatchItemClick, and unbind undoes this once.
 */
package com.bralalix.newstudios.main.discovery;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class DiscoveryBannerItemHolder_ViewBinding implements Unbinder {
  private DiscoveryBannerItemHolder target;

  /**
   * Held only so unbind can remove the click listener from the cover container.
   */
  private View view7f0a0255;

  @UiThread
  public DiscoveryBannerItemHolder_ViewBinding(final DiscoveryBannerItemHolder target,
      View source) {
    this.target = target;

    View view;
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cover_container, "method 'coverClick'");
    view7f0a0255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dispatchItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryBannerItemHolder target = this.target;
    // Nulling target just below makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;

    view7f0a0255.setOnClickListener(null);
    view7f0a0255 = null;
  }
}
