/*
 * Extends the video-card binding with the avatar and level images of a shared video card. The
 * superclass constructor runs first and binds the card's video views and cover click. This class
 * then adds its two fields. unbind clears them before handing off to the superclass, which clears
 * the rest.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class ItemShareVideoCardHolder_ViewBinding extends ItemVideoCardHolder_ViewBinding {
  private ItemShareVideoCardHolder target;

  @UiThread
  public ItemShareVideoCardHolder_ViewBinding(ItemShareVideoCardHolder target, View source) {
    super(target, source);

    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.item_video_share_avatar, "field 'avatar'", ImageView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.item_video_share_level, "field 'level'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemShareVideoCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.levelView = null;

    // Called last so each level clears its own target and checks for a repeated unbind by itself.
    super.unbind();
  }
}
