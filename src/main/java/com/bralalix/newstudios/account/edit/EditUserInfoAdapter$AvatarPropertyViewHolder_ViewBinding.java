/*
 * Binds the avatar view of EditUserInfoAdapter's avatar row holder from its item view and clears
 * it again. The constructor looks up the required CircleImageView by id and stores it on the
 * holder. unbind drops its own holder reference first and then nulls the field.
 */
package com.bralalix.newstudios.account.edit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public class EditUserInfoAdapter$AvatarPropertyViewHolder_ViewBinding implements Unbinder {
  private EditUserInfoAdapter.AvatarPropertyViewHolder target;

  @UiThread
  public EditUserInfoAdapter$AvatarPropertyViewHolder_ViewBinding(
      EditUserInfoAdapter.AvatarPropertyViewHolder target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.item_edit_user_info_avatar, "field 'avatarView'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoAdapter.AvatarPropertyViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
  }
}
