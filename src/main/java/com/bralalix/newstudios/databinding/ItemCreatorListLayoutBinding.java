/*
 * Holds typed references to the views of the creator list item layout, so callers reach them
 * without repeated lookups. Both inflate methods build the tree from
 * R.layout.item_creator_list_layout and pass its root to bind. bind finds all twelve child views
 * by id and throws if any is absent. bind can also be called directly on a tree inflated
 * elsewhere. Every field is final and set once in the private constructor, so a binding stays tied
 * to one inflated tree.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.views.FollowVMButton;

public final class ItemCreatorListLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private so callers get it through getRoot, which returns it
   * already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the constraint-layout Group helper rather than a concrete view; bind finds it by id
   * like every other field.
   */
  @NonNull
  public final Group itemCreatorListArticleGroup;

  @NonNull
  public final TextView itemCreatorListArticlePlaceholder;

  @NonNull
  public final AvatarWithVView itemCreatorListAvatar;

  /**
   * The cover and duration fields are declared alphabetically (One, Three, Two) rather than in
   * numeric order, and the constructor takes them in the same order, so positional arguments must
   * be matched by name.
   */
  @NonNull
  public final RoundRectImageView itemCreatorListCoverOne;

  @NonNull
  public final RoundRectImageView itemCreatorListCoverThree;

  @NonNull
  public final RoundRectImageView itemCreatorListCoverTwo;

  @NonNull
  public final TextView itemCreatorListDescription;

  @NonNull
  public final TextView itemCreatorListDurationOne;

  @NonNull
  public final TextView itemCreatorListDurationThree;

  @NonNull
  public final TextView itemCreatorListDurationTwo;

  @NonNull
  public final FollowVMButton itemCreatorListFollow;

  @NonNull
  public final CompoundDrawablesTextView itemCreatorListName;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the parameters are
   * positional, so reordering them needs the same change in the constructor call at the end of
   * bind.
   */
  private ItemCreatorListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group itemCreatorListArticleGroup,
      @NonNull TextView itemCreatorListArticlePlaceholder, @NonNull AvatarWithVView itemCreatorListAvatar,
      @NonNull RoundRectImageView itemCreatorListCoverOne,
      @NonNull RoundRectImageView itemCreatorListCoverThree,
      @NonNull RoundRectImageView itemCreatorListCoverTwo, @NonNull TextView itemCreatorListDescription,
      @NonNull TextView itemCreatorListDurationOne, @NonNull TextView itemCreatorListDurationThree,
      @NonNull TextView itemCreatorListDurationTwo, @NonNull FollowVMButton itemCreatorListFollow,
      @NonNull CompoundDrawablesTextView itemCreatorListName) {
    this.rootView = rootView;
    this.itemCreatorListArticleGroup = itemCreatorListArticleGroup;
    this.itemCreatorListArticlePlaceholder = itemCreatorListArticlePlaceholder;
    this.itemCreatorListAvatar = itemCreatorListAvatar;
    this.itemCreatorListCoverOne = itemCreatorListCoverOne;
    this.itemCreatorListCoverThree = itemCreatorListCoverThree;
    this.itemCreatorListCoverTwo = itemCreatorListCoverTwo;
    this.itemCreatorListDescription = itemCreatorListDescription;
    this.itemCreatorListDurationOne = itemCreatorListDurationOne;
    this.itemCreatorListDurationThree = itemCreatorListDurationThree;
    this.itemCreatorListDurationTwo = itemCreatorListDurationTwo;
    this.itemCreatorListFollow = itemCreatorListFollow;
    this.itemCreatorListName = itemCreatorListName;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root gets no layout params from a parent here and is not attached anywhere; the caller
   * must add it to a hierarchy.
   */
  @NonNull
  public static ItemCreatorListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ItemCreatorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent while still returning the layout's own root instead of parent; attaching is then
    // done explicitly below.
    View root = inflater.inflate(R.layout.item_creator_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after addView, so if a required id is absent the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout containing all twelve ids; findViewById
   * searches the root and all of its descendants.
   */
  @NonNull
  public static ItemCreatorListLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first null ends the block; for example, if the avatar
      // is missing, id still holds R.id.item_creator_list_avatar when control breaks out, and the
      // later ids are never checked.
      id = R.id.item_creator_list_article_group;
      Group itemCreatorListArticleGroup = rootView.findViewById(id);
      if (itemCreatorListArticleGroup == null) {
        break missingId;
      }

      id = R.id.item_creator_list_article_placeholder;
      TextView itemCreatorListArticlePlaceholder = rootView.findViewById(id);
      if (itemCreatorListArticlePlaceholder == null) {
        break missingId;
      }

      id = R.id.item_creator_list_avatar;
      // findViewById is generic, so the cast happens at this assignment; a view with this id but
      // another class throws ClassCastException here instead of producing null.
      AvatarWithVView itemCreatorListAvatar = rootView.findViewById(id);
      if (itemCreatorListAvatar == null) {
        break missingId;
      }

      id = R.id.item_creator_list_cover_one;
      RoundRectImageView itemCreatorListCoverOne = rootView.findViewById(id);
      if (itemCreatorListCoverOne == null) {
        break missingId;
      }

      id = R.id.item_creator_list_cover_three;
      RoundRectImageView itemCreatorListCoverThree = rootView.findViewById(id);
      if (itemCreatorListCoverThree == null) {
        break missingId;
      }

      id = R.id.item_creator_list_cover_two;
      RoundRectImageView itemCreatorListCoverTwo = rootView.findViewById(id);
      if (itemCreatorListCoverTwo == null) {
        break missingId;
      }

      id = R.id.item_creator_list_description;
      TextView itemCreatorListDescription = rootView.findViewById(id);
      if (itemCreatorListDescription == null) {
        break missingId;
      }

      id = R.id.item_creator_list_duration_one;
      TextView itemCreatorListDurationOne = rootView.findViewById(id);
      if (itemCreatorListDurationOne == null) {
        break missingId;
      }

      id = R.id.item_creator_list_duration_three;
      TextView itemCreatorListDurationThree = rootView.findViewById(id);
      if (itemCreatorListDurationThree == null) {
        break missingId;
      }

      id = R.id.item_creator_list_duration_two;
      TextView itemCreatorListDurationTwo = rootView.findViewById(id);
      if (itemCreatorListDurationTwo == null) {
        break missingId;
      }

      id = R.id.item_creator_list_follow;
      FollowVMButton itemCreatorListFollow = rootView.findViewById(id);
      if (itemCreatorListFollow == null) {
        break missingId;
      }

      id = R.id.item_creator_list_name;
      CompoundDrawablesTextView itemCreatorListName = rootView.findViewById(id);
      if (itemCreatorListName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast requires the root itself
      // to be a ConstraintLayout, otherwise a ClassCastException replaces the missing-view error.
      return new ItemCreatorListLayoutBinding((ConstraintLayout) rootView,
          itemCreatorListArticleGroup, itemCreatorListArticlePlaceholder, itemCreatorListAvatar,
          itemCreatorListCoverOne, itemCreatorListCoverThree, itemCreatorListCoverTwo,
          itemCreatorListDescription, itemCreatorListDurationOne, itemCreatorListDurationThree,
          itemCreatorListDurationTwo, itemCreatorListFollow, itemCreatorListName);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
