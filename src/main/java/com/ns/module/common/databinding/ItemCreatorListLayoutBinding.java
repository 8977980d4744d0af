/*
 * Holds typed references to the fifteen named children of a creator list row whose root is a
 * ConstraintLayout. These are an avatar, a name, a description and a follow button, plus three
 * cover images, three duration texts and three more images, and an article group with its
 * placeholder text. inflate builds the row from its layout and hands the root to bind. bind looks
 * up each child in turn and returns the holder only when every one is present; otherwise it throws
 * with the missing id's name. Fields are final and set once, so a holder stays tied to the view
 * tree it was bound from.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemCreatorListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three image fields are bound from the ids a_new_one, a_new_two and a_new_three. The field
   * order here is one, three, two, which matches the order bind looks them up and the constructor
   * takes them.
   */
  @NonNull
  public final ImageView newOneImage;

  @NonNull
  public final ImageView newThreeImage;

  @NonNull
  public final ImageView newTwoImage;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references together. bind only
   * checks that it exists; which views it references is set in the layout resource.
   */
  @NonNull
  public final Group articleGroup;

  @NonNull
  public final TextView articlePlaceholder;

  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Cover images use RoundRectImageView. Like the three duration texts, they are stored in one,
   * three, two order.
   */
  @NonNull
  public final RoundRectImageView coverOne;

  @NonNull
  public final RoundRectImageView coverThree;

  @NonNull
  public final RoundRectImageView coverTwo;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView durationOne;

  @NonNull
  public final TextView durationThree;

  @NonNull
  public final TextView durationTwo;

  @NonNull
  public final FollowVMButton followButton;

  @NonNull
  public final NSCustomNameView name;

  /**
   * Argument order must match the call in bind exactly. Several parameters share a type, so
   * swapping two of them, such as coverTwo and coverThree, would compile but bind the wrong views.
   */
  private ItemCreatorListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView newOneImage, @NonNull ImageView newThreeImage,
      @NonNull ImageView newTwoImage, @NonNull Group articleGroup,
      @NonNull TextView articlePlaceholder, @NonNull AvatarWithVView avatar,
      @NonNull RoundRectImageView coverOne, @NonNull RoundRectImageView coverThree,
      @NonNull RoundRectImageView coverTwo, @NonNull TextView description,
      @NonNull TextView durationOne, @NonNull TextView durationThree, @NonNull TextView durationTwo,
      @NonNull FollowVMButton followButton, @NonNull NSCustomNameView name) {
    this.rootView = rootView;
    this.newOneImage = newOneImage;
    this.newThreeImage = newThreeImage;
    this.newTwoImage = newTwoImage;
    this.articleGroup = articleGroup;
    this.articlePlaceholder = articlePlaceholder;
    this.avatar = avatar;
    this.coverOne = coverOne;
    this.coverThree = coverThree;
    this.coverTwo = coverTwo;
    this.description = description;
    this.durationOne = durationOne;
    this.durationThree = durationThree;
    this.durationTwo = durationTwo;
    this.followButton = followButton;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to derive layout params from, so the root's
    // layout width and height attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from the parent, then
    // attaches separately only if asked. Passing attachToParent as true with a null parent throws
    // a NullPointerException.
    View root = inflater.inflate(ResourceIds.Layout2.item_creator_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorListLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Fifteen lookups run in sequence and the first failure wins. With both the follow button and
    // the name absent, the message names only the follow button's id.
    missingId: {
      id = ResourceIds.Id.a_new_one;
      ImageView newOneImage = ViewBindings.findChildViewById(rootView, id);
      if (newOneImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.a_new_three;
      ImageView newThreeImage = ViewBindings.findChildViewById(rootView, id);
      if (newThreeImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.a_new_two;
      ImageView newTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (newTwoImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_article_group;
      // The lookup is typed by the variable, so a view with this id that is not a Group fails with
      // ClassCastException rather than taking the missing-view path.
      Group articleGroup = ViewBindings.findChildViewById(rootView, id);
      if (articleGroup == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_article_placeholder;
      TextView articlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (articlePlaceholder == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_cover_one;
      RoundRectImageView coverOne = ViewBindings.findChildViewById(rootView, id);
      if (coverOne == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_cover_three;
      RoundRectImageView coverThree = ViewBindings.findChildViewById(rootView, id);
      if (coverThree == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_cover_two;
      RoundRectImageView coverTwo = ViewBindings.findChildViewById(rootView, id);
      if (coverTwo == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_duration_one;
      TextView durationOne = ViewBindings.findChildViewById(rootView, id);
      if (durationOne == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_duration_three;
      TextView durationThree = ViewBindings.findChildViewById(rootView, id);
      if (durationThree == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_duration_two;
      TextView durationTwo = ViewBindings.findChildViewById(rootView, id);
      if (durationTwo == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_follow;
      FollowVMButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_name;
      NSCustomNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ItemCreatorListLayoutBinding((ConstraintLayout) rootView, newOneImage,
          newThreeImage, newTwoImage, articleGroup, articlePlaceholder, avatar, coverOne,
          coverThree, coverTwo, description, durationOne, durationThree, durationTwo, followButton,
          name);
    }
    // Reached only through a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
