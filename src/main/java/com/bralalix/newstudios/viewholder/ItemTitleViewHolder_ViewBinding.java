/*
 * Binds an ItemTitleViewHolder's title row and routes taps on its more view to the holder's
 * notifyMoreClick. The listener's view is also kept in moreView. unbind nulls the holder's fields
 * and then uses that copy to remove the listener.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class ItemTitleViewHolder_ViewBinding implements Unbinder {
  private ItemTitleViewHolder target;

  private View moreView;

  @UiThread
  public ItemTitleViewHolder_ViewBinding(ItemTitleViewHolder target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.item_title_text, "field 'titleView'", TextView.class);
    // Optional lookup, so subTitleText is null when the layout has no such id, and holder code
    // must check it.
    target.subTitleText = Utils.findOptionalViewAsType(source, R.id.item_title_sub_text, "field 'subTitleView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_title_more, "field 'moreView' and method 'more'");
    target.moreView = view;
    // Saved here as well as in the holder because unbind nulls target.moreView before it detaches
    // the listener, and needs this copy to reach the view.
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifyMoreClick();
      }
    });
    // Plain findViewById, which leaves bubbleView null when the layout has no such id.
    target.bubbleView = source.findViewById(R.id.item_title_bubble);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.subTitleText = null;
    target.moreView = null;
    target.bubbleView = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
