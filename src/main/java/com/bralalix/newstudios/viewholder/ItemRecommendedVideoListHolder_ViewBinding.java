/*
 * Extends the video holder binding for recommended rows with a required avatar whose debounced
 * taps call onAvatarClick. The parent constructor binds the shared views first. unbind removes the
 * avatar listener, then hands off to the parent's unbind.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class ItemRecommendedVideoListHolder_ViewBinding extends ItemVideoHolder_ViewBinding {
  private ItemRecommendedVideoListHolder target;

  private View avatarClickView;

  @UiThread
  public ItemRecommendedVideoListHolder_ViewBinding(final ItemRecommendedVideoListHolder target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    // A layout without this ID makes construction throw IllegalStateException, so avatarClickView
    // is always set when unbind runs.
    view = Utils.findRequiredView(source, R.id.item_video_avatar, "method 'onAvatarClick'");
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
  }

  @Override
  public void unbind() {
    ItemRecommendedVideoListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this layer's target before super.unbind() makes a repeated call throw here, before
    // any parent state is touched.
    this.target = null;

    avatarClickView.setOnClickListener(null);
    avatarClickView = null;

    super.unbind();
  }
}
