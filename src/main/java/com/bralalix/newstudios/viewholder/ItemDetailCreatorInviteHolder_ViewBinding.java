/*
 * Binds a creator invite row to the shared creator-detail IDs (container, avatar, name and role)
 * plus two invite actions. The cancel view is stored untyped and its taps call onCancelInvite. The
 * delete view is cast to ImageView and its taps call onDeleteInvite, and both go through
 * debouncing listeners. unbind nulls the holder fields, then detaches both listeners through the
 * binding's own references, and it throws on a second call.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public class ItemDetailCreatorInviteHolder_ViewBinding implements Unbinder {
  private ItemDetailCreatorInviteHolder target;

  /**
   * Both click views are held here, not only on the holder, so unbind can still reach them after
   * the holder's fields are set to null.
   */
  private View cancelInviteClickView;

  private View deleteInviteClickView;

  @UiThread
  public ItemDetailCreatorInviteHolder_ViewBinding(final ItemDetailCreatorInviteHolder target,
      View source) {
    this.target = target;

    View view;
    target.containerView = Utils.findRequiredViewAsType(source, R.id.video_detail_creator_container, "field 'mCreatorContainer'", ViewGroup.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.video_detail_creator, "field 'avatarView'", AvatarWithVView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.video_detail_creator_name, "field 'nameView'", NSCustomNameView.class);
    target.roleView = Utils.findRequiredViewAsType(source, R.id.video_detail_creator_role, "field 'roleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_creator_detail_cancel_invite, "field 'cancelInvite' and method 'onCancelClick'");
    // The cancel view is assigned without a cast, so any View class is accepted for it.
    target.cancelInviteView = view;
    cancelInviteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelInvite();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_creator_detail_delete_invite, "field 'deleteInvite' and method 'onDeleteClick'");
    // The delete view must be an ImageView, or castView throws IllegalStateException.
    target.deleteInviteView = Utils.castView(view, R.id.item_creator_detail_delete_invite, "field 'deleteInvite'", ImageView.class);
    deleteInviteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteInvite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemDetailCreatorInviteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
    target.avatarView = null;
    target.nameView = null;
    target.roleView = null;
    target.cancelInviteView = null;
    target.deleteInviteView = null;

    // Removing the listeners drops the anonymous listeners, which capture target, from the views.
    cancelInviteClickView.setOnClickListener(null);
    cancelInviteClickView = null;
    deleteInviteClickView.setOnClickListener(null);
    deleteInviteClickView = null;
  }
}
