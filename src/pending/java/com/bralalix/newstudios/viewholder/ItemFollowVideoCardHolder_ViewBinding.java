/*
 * Attaches the follow card's avatar click on top of the normal card's bindings. The constructor
 * binds the base views, then finds the avatar and gives it a debounced listener. unbind releases
 * this class's references before delegating to the base and may run only once.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class ItemFollowVideoCardHolder_ViewBinding extends ItemNormalVideoCardHolder_ViewBinding {
  private ItemFollowVideoCardHolder target;

  private View followUserAvatarView;

  @UiThread
  public ItemFollowVideoCardHolder_ViewBinding(final ItemFollowVideoCardHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // This throws if the layout lacks the avatar view, and the text names the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.item_video_follow_user_avatar, "method 'onFollowUserAvatarClick'");
    followUserAvatarView = view;
    // The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowUserAvatarClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class's hold on the holder.
    followUserAvatarView.setOnClickListener(null);
    followUserAvatarView = null;

    super.unbind();
  }
}
