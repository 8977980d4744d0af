/*
 * Binds the bottom row of a follow-creator list: a change-content text and a follow-all button,
 * each required and each clickable. Taps go through debouncing listeners to
 * dispatchChangeContentClick and dispatchFollowAllClick on the holder, and neither method receives
 * the view. unbind clears the two holder fields, then removes both listeners and drops the
 * binding's references; a second call throws.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.views.FollowButton;
import com.bralalix.newstudios.R;

public class ItemFollowCreatorBottomHolder_ViewBinding implements Unbinder {
  private ItemFollowCreatorBottomHolder target;

  private View changeContentClickView;

  private View followAllClickView;

  @UiThread
  public ItemFollowCreatorBottomHolder_ViewBinding(final ItemFollowCreatorBottomHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_follow_change_content, "field 'changeContentView' and method 'onChangeContentClick'");
    // castView checks that the view is a TextView before storing it, and any other class throws
    // IllegalStateException.
    target.changeContentView = Utils.castView(view, R.id.item_follow_change_content, "field 'changeContentView'", TextView.class);
    changeContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dispatchChangeContentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_follow_follow_all, "field 'followAllView' and method 'onFollowAllClick'");
    // The follow-all view must be a FollowButton, or the cast throws in the same way.
    target.followAllButton = Utils.castView(view, R.id.item_follow_follow_all, "field 'followAllView'", FollowButton.class);
    followAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dispatchFollowAllClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFollowCreatorBottomHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeContentView = null;
    target.followAllButton = null;

    // The listeners are removed after the fields are nulled because the binding still holds its
    // own references to both views.
    changeContentClickView.setOnClickListener(null);
    changeContentClickView = null;
    followAllClickView.setOnClickListener(null);
    followAllClickView = null;
  }
}
