/*
 * Looks up the five required views of a video detail creator row and stores them on the holder: a
 * container ViewGroup, avatar, name, role text and follow button. A missing ID, or a view of the
 * wrong class, raises IllegalStateException naming the field. No click listeners are attached, so
 * unbind only nulls the fields, and it throws if the bindings were already cleared.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public class ItemDetailCreatorHolder_ViewBinding implements Unbinder {
  private ItemDetailCreatorHolder target;

  @UiThread
  public ItemDetailCreatorHolder_ViewBinding(ItemDetailCreatorHolder target, View source) {
    this.target = target;

    // The container must be a ViewGroup for the typed lookup to succeed.
    target.containerView = Utils.findRequiredViewAsType(source, R.id.video_detail_creator_container, "field 'mCreatorContainer'", ViewGroup.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.video_detail_creator, "field 'avatarView'", AvatarWithVView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.video_detail_creator_name, "field 'nameView'", NSCustomNameView.class);
    target.roleView = Utils.findRequiredViewAsType(source, R.id.video_detail_creator_role, "field 'roleView'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.video_detail_creator_follow, "field 'followButton'", FollowVMButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemDetailCreatorHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
    target.avatarView = null;
    target.nameView = null;
    target.roleView = null;
    target.followButton = null;
  }
}
