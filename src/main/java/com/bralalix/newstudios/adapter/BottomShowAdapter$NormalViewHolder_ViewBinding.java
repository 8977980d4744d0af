/*
 * Connects a NormalViewHolder to the views in its row. The constructor looks up the title text and
 * the two icons by id and puts a click listener on the row layout that calls the holder's
 * onItemClick. unbind reverses this exactly once, clearing the holder's view fields and removing
 * the listener.
 */
package com.bralalix.newstudios.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class BottomShowAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private BottomShowAdapter.NormalViewHolder target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View itemLayoutView;

  @UiThread
  public BottomShowAdapter$NormalViewHolder_ViewBinding(
      final BottomShowAdapter.NormalViewHolder holder, View source) {
    this.target = holder;

    // Each lookup throws if the id is missing from source, and the quoted field name goes into the
    // error message.
    holder.titleView = Utils.findRequiredViewAsType(source, R.id.item_bottom_show_normal_title, "field 'titleView'", TextView.class);
    holder.topEndIcon = Utils.findRequiredView(source, R.id.item_bottom_show_normal_top_end_icon, "field 'topEndIcon'");
    holder.endIcon = Utils.findRequiredView(source, R.id.item_bottom_show_normal_end_icon, "field 'endIcon'");
    View view;
    view = itemLayoutView = Utils.findRequiredView(source, R.id.item_bottom_show_normal_layout, "method 'onItemClick'");
    // The debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomShowAdapter.NormalViewHolder target = this.target;
    // Because target is cleared on the first unbind, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.topEndIcon = null;
    target.endIcon = null;

    itemLayoutView.setOnClickListener(null);
    itemLayoutView = null;
  }
}
