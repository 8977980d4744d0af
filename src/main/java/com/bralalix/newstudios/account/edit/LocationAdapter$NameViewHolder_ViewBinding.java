/*
 * Binds the name TextView and the arrow view of LocationAdapter's NameViewHolder from its item
 * view and releases both on unbind. The arrow is fetched with findRequiredView, without a type
 * check, and the holder only toggles its visibility, which any View supports.
 */
package com.bralalix.newstudios.account.edit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class LocationAdapter$NameViewHolder_ViewBinding implements Unbinder {
  private LocationAdapter.NameViewHolder target;

  @UiThread
  public LocationAdapter$NameViewHolder_ViewBinding(LocationAdapter.NameViewHolder target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.item_edit_location_province_tv, "field 'nameView'", TextView.class);
    target.moreView = Utils.findRequiredView(source, R.id.item_edit_location_province_arrow, "field 'moreView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAdapter.NameViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any repeated unbind into the IllegalStateException above.
    this.target = null;

    target.nameView = null;
    target.moreView = null;
  }
}
