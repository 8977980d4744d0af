/*
 * Connects the activity to its layout for the view-binding library: it finds the list view when
 * created and clears it when unbound. The base binding handles the views the parent activity uses.
 */
package com.bralalix.newstudios.account.edit;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

/**
 * Keeps the bound activity until unbind; a null target means the bindings were already cleared.
 */
public class EditUserInfoActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private EditUserInfoActivity target;

  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Finding the view fails if the layout has no view with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.edit_userinfo_info_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
