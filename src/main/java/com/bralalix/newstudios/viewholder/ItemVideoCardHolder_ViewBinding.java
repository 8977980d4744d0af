/*
 * Adds cover-tap handling on top of the video binding: a debounced click on the cover container
 * calls the holder's onCoverClick. It binds no holder fields of its own. unbind detaches that
 * listener and then lets the superclass clear the video views.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class ItemVideoCardHolder_ViewBinding extends ItemVideoHolder_ViewBinding {
  private ItemVideoCardHolder target;

  private View coverContainerView;

  @UiThread
  public ItemVideoCardHolder_ViewBinding(ItemVideoCardHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required here, so a layout without cover_container fails at construction, even though the
    // superclass treats that id as optional.
    view = Utils.findRequiredView(source, R.id.cover_container, "method 'coverClick'");
    coverContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoverClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Only this level's target is checked and cleared. The superclass runs its own check in
    // super.unbind.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    coverContainerView.setOnClickListener(null);
    coverContainerView = null;

    super.unbind();
  }
}
