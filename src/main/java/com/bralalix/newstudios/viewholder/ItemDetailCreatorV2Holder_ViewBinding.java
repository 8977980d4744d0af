/*
 * Looks up the same five required creator-detail IDs as ItemDetailCreatorHolder's binding, but
 * stores the container in creatorContainer: container, avatar, name, role and follow button. The
 * typed lookups throw IllegalStateException when a view is missing or of another class. No
 * listeners are attached, so unbind just clears the five fields after rejecting a repeated call.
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

public class ItemDetailCreatorV2Holder_ViewBinding implements Unbinder {
  private ItemDetailCreatorV2Holder target;

  @UiThread
  public ItemDetailCreatorV2Holder_ViewBinding(ItemDetailCreatorV2Holder target, View source) {
    this.target = target;

    // The container must be a ViewGroup; the quoted text is used only in the exception message.
    target.creatorContainer = Utils.findRequiredViewAsType(source, R.id.video_detail_creator_container, "field 'mCreatorContainer'", ViewGroup.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.video_detail_creator, "field 'avatarView'", AvatarWithVView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.video_detail_creator_name, "field 'nameView'", NSCustomNameView.class);
    target.roleView = Utils.findRequiredViewAsType(source, R.id.video_detail_creator_role, "field 'roleView'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.video_detail_creator_follow, "field 'followButton'", FollowVMButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemDetailCreatorV2Holder target = this.target;
    // A null target means unbind already ran, so this call throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creatorContainer = null;
    target.avatarView = null;
    target.nameView = null;
    target.roleView = null;
    target.followButton = null;
  }
}
