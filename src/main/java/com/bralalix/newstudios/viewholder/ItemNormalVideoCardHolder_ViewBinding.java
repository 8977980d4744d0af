/*
 * Extends the video card binding with an optional avatar tap. The parent constructor binds the
 * shared card views first; this constructor then looks up the avatar and, if the view exists,
 * routes debounced taps to onAvatarClick. unbind detaches that listener and then lets the parent
 * clear its own bindings.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;

import com.bralalix.newstudios.R;

public class ItemNormalVideoCardHolder_ViewBinding extends ItemVideoCardHolder_ViewBinding {
  private ItemNormalVideoCardHolder target;

  private View avatarClickView;

  @UiThread
  public ItemNormalVideoCardHolder_ViewBinding(final ItemNormalVideoCardHolder target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    view = source.findViewById(R.id.item_video_avatar);
    // For a layout without the avatar ID, no listener is set and avatarClickView stays null, and
    // unbind checks for that.
    if (view != null) {
      avatarClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAvatarClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ItemNormalVideoCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (avatarClickView != null) {
      avatarClickView.setOnClickListener(null);
      avatarClickView = null;
    }

    // The parent runs last, after this layer has released its own listener.
    super.unbind();
  }
}
