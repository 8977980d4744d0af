/*
 * Binds a creator list holder to its row view: avatar, name, description, three video covers with
 * durations, an article group and placeholder, a follow button, and three optional new-item icons.
 * Each cover gets its own debouncing listener, and all three pass the tapped view, cast to
 * ImageView, to the holder's onCoverClick. Required lookups throw IllegalStateException when an ID
 * is missing, while the three icons are looked up leniently. unbind must run once: it nulls every
 * holder field, then detaches the three cover listeners through the references the binding keeps.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public class ItemCreatorListHolder_ViewBinding implements Unbinder {
  private ItemCreatorListHolder target;

  /**
   * These references to the three clickable covers stay on the binding, so listener removal still
   * works after the holder's fields are nulled.
   */
  private View coverOneClickView;

  private View coverTwoClickView;

  private View coverThreeClickView;

  @UiThread
  public ItemCreatorListHolder_ViewBinding(final ItemCreatorListHolder target, View source) {
    this.target = target;

    View view;
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.item_creator_list_avatar, "field 'avatarView'", AvatarWithVView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.item_creator_list_name, "field 'nameView'", NSCustomNameView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.item_creator_list_description, "field 'descriptionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_creator_list_cover_one, "field 'coverOneView' and method 'videoCoverClick'");
    target.coverOneView = Utils.castView(view, R.id.item_creator_list_cover_one, "field 'coverOneView'", ImageView.class);
    coverOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three covers use the same handler, so onCoverClick receives the ImageView itself;
        // for example, a tap on the third cover passes the same object that is stored in
        // coverThreeView.
        target.onCoverClick(Utils.castParam(p0, "doClick", 0, "videoCoverClick", 0, ImageView.class));
      }
    });
    target.durationOneView = Utils.findRequiredViewAsType(source, R.id.item_creator_list_duration_one, "field 'durationOneView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_creator_list_cover_two, "field 'coverTwoView' and method 'videoCoverClick'");
    target.coverTwoView = Utils.castView(view, R.id.item_creator_list_cover_two, "field 'coverTwoView'", ImageView.class);
    coverTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoverClick(Utils.castParam(p0, "doClick", 0, "videoCoverClick", 0, ImageView.class));
      }
    });
    target.durationTwoView = Utils.findRequiredViewAsType(source, R.id.item_creator_list_duration_two, "field 'durationTwoView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_creator_list_cover_three, "field 'coverThreeView' and method 'videoCoverClick'");
    target.coverThreeView = Utils.castView(view, R.id.item_creator_list_cover_three, "field 'coverThreeView'", ImageView.class);
    coverThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoverClick(Utils.castParam(p0, "doClick", 0, "videoCoverClick", 0, ImageView.class));
      }
    });
    target.durationThreeView = Utils.findRequiredViewAsType(source, R.id.item_creator_list_duration_three, "field 'durationThreeView'", TextView.class);
    // articleGroup is fetched as an untyped View, so no class check is made on it.
    target.articleGroup = Utils.findRequiredView(source, R.id.item_creator_list_article_group, "field 'articleGroup'");
    target.articlePlaceholder = Utils.findRequiredView(source, R.id.item_creator_list_article_placeholder, "field 'articlePlaceholderView'");
    target.followButton = Utils.findRequiredViewAsType(source, R.id.item_creator_list_follow, "field 'followButton'", FollowVMButton.class);
    // These use plain findViewById rather than a required lookup, so if the layout lacks these IDs
    // the fields are simply null instead of causing a throw.
    target.newIconOne = source.findViewById(R.id.a_new_one);
    target.newIconTwo = source.findViewById(R.id.a_new_two);
    target.newIconThree = source.findViewById(R.id.a_new_three);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCreatorListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameView = null;
    target.descriptionView = null;
    target.coverOneView = null;
    target.durationOneView = null;
    target.coverTwoView = null;
    target.durationTwoView = null;
    target.coverThreeView = null;
    target.durationThreeView = null;
    target.articleGroup = null;
    target.articlePlaceholder = null;
    target.followButton = null;
    target.newIconOne = null;
    target.newIconTwo = null;
    target.newIconThree = null;

    // Detaching the listeners drops the anonymous listeners, which hold target, from the row's
    // cover views.
    coverOneClickView.setOnClickListener(null);
    coverOneClickView = null;
    coverTwoClickView.setOnClickListener(null);
    coverTwoClickView = null;
    coverThreeClickView.setOnClickListener(null);
    coverThreeClickView = null;
  }
}
