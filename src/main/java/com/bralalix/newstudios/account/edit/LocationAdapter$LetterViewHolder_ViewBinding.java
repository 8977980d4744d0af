/*
 * Binds the letter heading TextView of LocationAdapter's LetterViewHolder from its item view and
 * clears it on unbind. LetterViewHolder.onBindData writes the heading string into this field. A
 * layout lacking the id, or holding a different view type there, fails during construction.
 */
package com.bralalix.newstudios.account.edit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class LocationAdapter$LetterViewHolder_ViewBinding implements Unbinder {
  private LocationAdapter.LetterViewHolder target;

  @UiThread
  public LocationAdapter$LetterViewHolder_ViewBinding(LocationAdapter.LetterViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_edit_location_province_letter_tv, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAdapter.LetterViewHolder target = this.target;
    // A second unbind throws because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
