/*
 * Binds the title row of a video detail screen that has two tappable text views: invite forwards
 * to notifyInvite, and apply forwards to notifyApply. Each tapped view is stored in the holder as
 * a TextView and here as a plain View. unbind nulls the holder's fields first, then uses the
 * stored copies to remove both listeners.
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

public class ItemVideoDetailTitleViewHolder_ViewBinding implements Unbinder {
  private ItemVideoDetailTitleViewHolder target;

  private View inviteView;

  private View applyView;

  @UiThread
  public ItemVideoDetailTitleViewHolder_ViewBinding(ItemVideoDetailTitleViewHolder target,
      View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.item_title_text, "field 'titleView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_invite, "field 'inviteView' and method 'invite'");
    // castView checks that the view already found is a TextView and throws otherwise. The id is
    // used to name the view in that error.
    target.inviteView = Utils.castView(view, R.id.item_invite, "field 'inviteView'", TextView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifyInvite();
      }
    });
    // Reusing the local is harmless because the invite view is already held in inviteView and
    // target.inviteView.
    view = Utils.findRequiredView(source, R.id.item_apply, "field 'applyView' and method 'apply'");
    target.applyView = Utils.castView(view, R.id.item_apply, "field 'applyView'", TextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifyApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemVideoDetailTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.inviteView = null;
    target.applyView = null;

    // Once the holder's fields are null, these copies are the only route back to the two views,
    // which is why the listeners are removed after the fields are cleared.
    inviteView.setOnClickListener(null);
    inviteView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
