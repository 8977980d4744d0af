/*
 * Binds the item_video_card_normal_layout layout, whose root is a RoundRectRelativeLayout rather
 * than a FrameLayout. Four of its seven required children are included sub-layouts, each wrapped
 * in its own nested binding: cover, action, tag list and user. inflate creates the tree and calls
 * bind. bind looks up children in a fixed order and wraps each include as soon as it is found. The
 * first absent id ends the labelled block and is reported in a NullPointerException.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemVideoCardNormalLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this field with the same RoundRectRelativeLayout type, so callers can use that
   * class's API without a cast.
   */
  @NonNull
  private final RoundRectRelativeLayout root;

  /**
   * The cover_container id is typed as RoundRectRelativeLayout in this layout, while the master
   * card binding types it as FrameLayout, so each binding must match its own layout.
   */
  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  @NonNull
  public final ItemVideoCardCoverLayoutBinding coverContainerLayout;

  /**
   * itemVideoActionLayout, itemVideoTagListLayout and itemVideoUserLayout are, like
   * coverContainerLayout, nested bindings whose views are reached through them.
   */
  @NonNull
  public final ItemVideoCardActionLayoutBinding itemVideoActionLayout;

  @NonNull
  public final ItemVideoCardTagListLayoutBinding itemVideoTagListLayout;

  @NonNull
  public final TextView itemVideoTitle;

  @NonNull
  public final ImageView itemVideoUserActionArrow;

  @NonNull
  public final ItemVideoCardUserLayoutBinding itemVideoUserLayout;

  private ItemVideoCardNormalLayoutBinding(@NonNull RoundRectRelativeLayout root,
      @NonNull RoundRectRelativeLayout coverContainer,
      @NonNull ItemVideoCardCoverLayoutBinding coverContainerLayout,
      @NonNull ItemVideoCardActionLayoutBinding itemVideoActionLayout,
      @NonNull ItemVideoCardTagListLayoutBinding itemVideoTagListLayout,
      @NonNull TextView itemVideoTitle, @NonNull ImageView itemVideoUserActionArrow,
      @NonNull ItemVideoCardUserLayoutBinding itemVideoUserLayout) {
    this.root = root;
    this.coverContainer = coverContainer;
    this.coverContainerLayout = coverContainerLayout;
    this.itemVideoActionLayout = itemVideoActionLayout;
    this.itemVideoTagListLayout = itemVideoTagListLayout;
    this.itemVideoTitle = itemVideoTitle;
    this.itemVideoUserActionArrow = itemVideoUserActionArrow;
    this.itemVideoUserLayout = itemVideoUserLayout;
  }

  @Override
  @NonNull
  public RoundRectRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoCardNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_video_card_normal_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardNormalLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    // The order is cover_container, cover_container_layout, item_video_action_layout,
    // item_video_tag_list_layout, item_video_title, item_video_user_action_arrow,
    // item_video_user_layout; if the title and arrow are both absent, id holds
    // R.id.item_video_title at the break.
    missingId: {
      id = R.id.cover_container;
      RoundRectRelativeLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_container_layout;
      View coverContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverContainerLayout == null) {
        break missingId;
      }
      // The cover include is wrapped right away, so its nested bind runs before the action, tag
      // list and user ids are checked.
      ItemVideoCardCoverLayoutBinding binding_coverContainerLayout = ItemVideoCardCoverLayoutBinding.bind(coverContainerLayout);

      id = R.id.item_video_action_layout;
      View itemVideoActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoActionLayout == null) {
        break missingId;
      }
      ItemVideoCardActionLayoutBinding binding_itemVideoActionLayout = ItemVideoCardActionLayoutBinding.bind(itemVideoActionLayout);

      id = R.id.item_video_tag_list_layout;
      View itemVideoTagListLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTagListLayout == null) {
        break missingId;
      }
      // Each include is bound in lookup order, so the tag list wrapper is built before
      // item_video_title is looked up.
      ItemVideoCardTagListLayoutBinding binding_itemVideoTagListLayout = ItemVideoCardTagListLayoutBinding.bind(itemVideoTagListLayout);

      id = R.id.item_video_title;
      TextView itemVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitle == null) {
        break missingId;
      }

      id = R.id.item_video_user_action_arrow;
      ImageView itemVideoUserActionArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUserActionArrow == null) {
        break missingId;
      }

      id = R.id.item_video_user_layout;
      View itemVideoUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUserLayout == null) {
        break missingId;
      }
      // The user include is the last lookup; its nested bind runs only after the six earlier
      // checks have passed.
      ItemVideoCardUserLayoutBinding binding_itemVideoUserLayout = ItemVideoCardUserLayoutBinding.bind(itemVideoUserLayout);

      // The root cast expects a RoundRectRelativeLayout; a layout with any other top-level class
      // throws ClassCastException here.
      return new ItemVideoCardNormalLayoutBinding((RoundRectRelativeLayout) rootView, coverContainer,
          binding_coverContainerLayout, binding_itemVideoActionLayout, binding_itemVideoTagListLayout,
          itemVideoTitle, itemVideoUserActionArrow, binding_itemVideoUserLayout);
    }
    // id still names the check that failed, so the message ends in that view's id/entry name, for
    // example id/item_video_user_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
