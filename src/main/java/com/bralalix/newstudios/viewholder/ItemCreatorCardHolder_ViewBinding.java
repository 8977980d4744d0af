/*
 * Binds a creator card holder to its item view. It looks up the avatar, name, location, two video
 * covers with duration labels, a watcher count, an article group and placeholder, and a follow
 * button, and all of them are required. Both covers share one click path: a tap on either is cast
 * back to ImageView and passed to dispatchVideoClick, so the holder tells the covers apart by
 * which view arrives. The binding keeps its own references to the two clickable views, so unbind
 * can detach their listeners after it nulls the holder's fields.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public class ItemCreatorCardHolder_ViewBinding implements Unbinder {
  private ItemCreatorCardHolder target;

  /**
   * This is kept apart from target.coverOneView because unbind nulls the holder's field but still
   * needs the view to remove its listener.
   */
  private View coverOneClickView;

  private View coverTwoClickView;

  @UiThread
  public ItemCreatorCardHolder_ViewBinding(final ItemCreatorCardHolder target, View source) {
    this.target = target;

    View view;
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.item_creator_card_avatar, "field 'avatarVView'", AvatarWithVView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.item_creator_card_name, "field 'nameView'", NSCustomNameView.class);
    target.locationView = Utils.findRequiredViewAsType(source, R.id.item_creator_card_location, "field 'locationView'", TextView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is an ImageView, throwing IllegalStateException if it is not.
    view = Utils.findRequiredView(source, R.id.item_creator_card_cover_one, "field 'coverOneView' and method 'videoCoverClick'");
    target.coverOneView = Utils.castView(view, R.id.item_creator_card_cover_one, "field 'coverOneView'", ImageView.class);
    coverOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the tapped view to ImageView for the handler; the string and index
        // arguments only identify the handler parameter in the error message if the cast fails.
        target.dispatchVideoClick(Utils.castParam(p0, "doClick", 0, "videoCoverClick", 0, ImageView.class));
      }
    });
    target.durationOneView = Utils.findRequiredViewAsType(source, R.id.item_creator_card_duration_one, "field 'durationOneView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_creator_card_cover_two, "field 'coverTwoView' and method 'videoCoverClick'");
    target.coverTwoView = Utils.castView(view, R.id.item_creator_card_cover_two, "field 'coverTwoView'", ImageView.class);
    coverTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dispatchVideoClick(Utils.castParam(p0, "doClick", 0, "videoCoverClick", 0, ImageView.class));
      }
    });
    target.durationTwoView = Utils.findRequiredViewAsType(source, R.id.item_creator_card_duration_two, "field 'durationTwoView'", TextView.class);
    target.watcherView = Utils.findRequiredViewAsType(source, R.id.item_creator_card_watcher, "field 'watcherView'", TextView.class);
    // The article group must be a ConstraintLayout Group, or the typed lookup throws.
    target.articleGroup = Utils.findRequiredViewAsType(source, R.id.item_creator_card_article_group, "field 'articleGroup'", Group.class);
    target.articlePlaceholder = Utils.findRequiredView(source, R.id.item_creator_card_article_placeholder, "field 'articlePlaceholderView'");
    target.followButton = Utils.findRequiredViewAsType(source, R.id.item_creator_card_follow, "field 'followButton'", FollowVMButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCreatorCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameView = null;
    target.locationView = null;
    target.coverOneView = null;
    target.durationOneView = null;
    target.coverTwoView = null;
    target.durationTwoView = null;
    target.watcherView = null;
    target.articleGroup = null;
    target.articlePlaceholder = null;
    target.followButton = null;

    // The anonymous listeners capture target, so removing them stops the cover views from keeping
    // the holder reachable.
    coverOneClickView.setOnClickListener(null);
    coverOneClickView = null;
    coverTwoClickView.setOnClickListener(null);
    coverTwoClickView = null;
  }
}
