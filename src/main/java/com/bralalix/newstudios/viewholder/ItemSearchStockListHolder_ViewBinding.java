/*
 * Binds an ItemSearchStockListHolder to the five views of a stock search row and releases them
 * again. The constructor fills the holder's fields from source by id. unbind is allowed once and
 * nulls those fields.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class ItemSearchStockListHolder_ViewBinding implements Unbinder {
  private ItemSearchStockListHolder target;

  @UiThread
  public ItemSearchStockListHolder_ViewBinding(ItemSearchStockListHolder target, View source) {
    this.target = target;

    // These ids are looked up only within source. Each must exist with the listed class, or
    // construction throws IllegalStateException.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverView'", ImageView.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badgeView'", ImageView.class);
    target.resolution = Utils.findRequiredViewAsType(source, R.id.resolution, "field 'resolutionView'", ImageView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationView'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSearchStockListHolder target = this.target;
    // A second call finds target null and throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.badge = null;
    target.resolution = null;
    target.duration = null;
    target.title = null;
  }
}
