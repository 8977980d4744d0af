/*
 * Holds typed references to the views of the creator card layout, so callers can read or set them
 * without repeated id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind can also wrap a tree inflated elsewhere: it finds each required child by id in a
 * fixed order, wraps the divider in its own binding, and fills the final fields. Any missing child
 * stops bind with an exception, so an instance that exists has every field set.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemCreatorCardLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to FrameLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Group articleGroup;

  @NonNull
  public final TextView articlePlaceholder;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final RoundRectImageView coverOne;

  @NonNull
  public final RoundRectImageView coverTwo;

  /**
   * A nested binding for the divider rather than a raw view; its inner views are reached through
   * that binding's own fields.
   */
  @NonNull
  public final Grey7DividerBinding divider;

  @NonNull
  public final TextView durationOne;

  @NonNull
  public final TextView durationTwo;

  @NonNull
  public final FollowVMButton follow;

  @NonNull
  public final TextView location;

  @NonNull
  public final NSCustomNameView name;

  @NonNull
  public final TextView watcher;

  /**
   * The same object as rootView: bind passes the one cast root for both arguments, so container
   * and getRoot refer to a single view.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemCreatorCardLayoutBinding(@NonNull FrameLayout rootView, @NonNull Group articleGroup,
      @NonNull TextView articlePlaceholder, @NonNull AvatarWithVView avatar,
      @NonNull RoundRectImageView coverOne, @NonNull RoundRectImageView coverTwo,
      @NonNull Grey7DividerBinding divider, @NonNull TextView durationOne,
      @NonNull TextView durationTwo, @NonNull FollowVMButton follow, @NonNull TextView location,
      @NonNull NSCustomNameView name, @NonNull TextView watcher, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.articleGroup = articleGroup;
    this.articlePlaceholder = articlePlaceholder;
    this.avatar = avatar;
    this.coverOne = coverOne;
    this.coverTwo = coverTwo;
    this.divider = divider;
    this.durationOne = durationOne;
    this.durationTwo = durationTwo;
    this.follow = follow;
    this.location = location;
    this.name = name;
    this.watcher = watcher;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater uses parent only to build layout
    // params and the add happens below; parent must be non-null when attachToParent is true, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(ResourceIds.Layout2.item_creator_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorCardLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first missing view for
    // the exception message.
    int id;
    // Each check either falls through to the next lookup or breaks to the code after the block, so
    // the return inside is reached only when all twelve children are found.
    missingId: {
      id = ResourceIds.Id.item_creator_card_article_group;
      // findChildViewById returns the declared type, so a view with this id but of another class
      // throws ClassCastException here, not the missing-id exception.
      Group articleGroup = ViewBindings.findChildViewById(rootView, id);
      if (articleGroup == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_article_placeholder;
      TextView articlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (articlePlaceholder == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_cover_one;
      RoundRectImageView coverOne = ViewBindings.findChildViewById(rootView, id);
      if (coverOne == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_cover_two;
      RoundRectImageView coverTwo = ViewBindings.findChildViewById(rootView, id);
      if (coverTwo == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Wraps the found divider view in its own binding at this point, before the remaining ids
      // are checked.
      Grey7DividerBinding binding_divider = Grey7DividerBinding.bind(divider);

      id = ResourceIds.Id.item_creator_card_duration_one;
      TextView durationOne = ViewBindings.findChildViewById(rootView, id);
      if (durationOne == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_duration_two;
      TextView durationTwo = ViewBindings.findChildViewById(rootView, id);
      if (durationTwo == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_follow;
      FollowVMButton follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_name;
      NSCustomNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_watcher;
      TextView watcher = ViewBindings.findChildViewById(rootView, id);
      if (watcher == null) {
        break missingId;
      }

      // A plain cast of the root; a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      return new ItemCreatorCardLayoutBinding((FrameLayout) rootView, articleGroup,
          articlePlaceholder, avatar, coverOne, coverTwo, binding_divider, durationOne, durationTwo,
          follow, location, name, watcher, container);
    }
    // Reached only through a break. The numeric id is turned into its resource name, so a missing
    // watcher gives a message ending in that id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
