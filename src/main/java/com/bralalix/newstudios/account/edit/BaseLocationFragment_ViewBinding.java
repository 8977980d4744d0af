/*
 * Binds the three views of a BaseLocationFragment to its fields from a root view, failing if a
 * view is missing or has the wrong type, and clears them again on unbind.
 */
package com.bralalix.newstudios.account.edit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class BaseLocationFragment_ViewBinding implements Unbinder {
  private BaseLocationFragment target;

  @UiThread
  public BaseLocationFragment_ViewBinding(BaseLocationFragment target, View source) {
    this.target = target;

    target.mRecycerView = Utils.findRequiredViewAsType(source, R.id.location_recyclerView, "field 'mRecycerView'", RecyclerView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.location_letter, "field 'mLetterView'", TextView.class);
    target.mTopLetterDivider = Utils.findRequiredView(source, R.id.fragment_location_letter_divider, "field 'mTopLetterDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLocationFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycerView = null;
    target.mLetterView = null;
    target.mTopLetterDivider = null;
  }
}
