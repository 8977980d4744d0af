/*
 * Binds the two views of a user-detail list screen, its list and an error view, into a fragment's
 * fields, and releases them on unbind. Neither view gets a click handler, so unbind only nulls
 * fields.
 */
package com.bralalix.newstudios.userinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  private PersonalInfoFragment target;

  @UiThread
  public PersonalInfoFragment_ViewBinding(PersonalInfoFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_userinfo_info_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    target.errorView2 = Utils.findRequiredView(source, R.id.user_info_detail_error_state, "field 'mErrorStateView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.errorView2 = null;
  }
}
