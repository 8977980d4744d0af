/*
 * Fills the key and value TextViews of EditUserInfoAdapter's property row holder from its item
 * view and clears them on unbind. Both lookups are required, so a layout that lacks either id, or
 * holds a non-TextView there, fails while the constructor runs, before the holder is ever bound.
 */
package com.bralalix.newstudios.account.edit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class EditUserInfoAdapter$PropertyViewHolder_ViewBinding implements Unbinder {
  private EditUserInfoAdapter.PropertyViewHolder target;

  @UiThread
  public EditUserInfoAdapter$PropertyViewHolder_ViewBinding(EditUserInfoAdapter.PropertyViewHolder target,
      View source) {
    this.target = target;

    target.keyView = Utils.findRequiredViewAsType(source, R.id.item_edit_user_info_property_key, "field 'keyView'", TextView.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.item_edit_user_info_property_value, "field 'valueView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoAdapter.PropertyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields makes any later unbind hit the null check above
    // and throw.
    this.target = null;

    target.keyView = null;
    target.valueView = null;
  }
}
