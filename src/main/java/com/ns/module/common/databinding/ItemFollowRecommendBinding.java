/*
 * Binds a recommended-creator card in the follow feed. It has a FrameLayout root with an avatar,
 * name, description, follow button, a placeholder text, a ConstraintLayout Group, and three covers
 * each paired with a duration label. inflate builds the tree and hands it to bind. bind checks all
 * twelve children by id in a fixed order and returns a binding holding every one, or throws naming
 * the first id it could not find.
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

import com.ns.module.common.AppResources;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemFollowRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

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

  /**
   * A ConstraintLayout Group, which applies its visibility to all the views it references at once.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final FollowVMButton followButton;

  @NonNull
  public final NSCustomNameView name;

  @NonNull
  public final TextView placeholder;

  /**
   * Parameters follow bind's lookup order, so group and placeholder come first and the covers come
   * in one, three, two order. Swapping same-typed arguments such as coverThree and coverTwo would
   * compile and silently misassign the views.
   */
  private ItemFollowRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull Group group, @NonNull TextView placeholder, @NonNull AvatarWithVView avatar,
      @NonNull RoundRectImageView coverOne, @NonNull RoundRectImageView coverThree,
      @NonNull RoundRectImageView coverTwo, @NonNull TextView description,
      @NonNull TextView durationOne, @NonNull TextView durationThree,
      @NonNull TextView durationTwo, @NonNull FollowVMButton followButton,
      @NonNull NSCustomNameView name) {
    this.rootView = rootView;
    this.group = group;
    this.placeholder = placeholder;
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(AppResources.Layout2.item_follow_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowRecommendBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The group is checked first; id is reassigned before each lookup, so at any break it names
      // the view that failed.
      id = AppResources.Id.item_creator_list_article_group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_article_placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Covers are looked up as one, three, two, the same order the constructor takes them in.
      id = AppResources.Id.item_creator_list_cover_one;
      RoundRectImageView coverOne = ViewBindings.findChildViewById(rootView, id);
      if (coverOne == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_cover_three;
      RoundRectImageView coverThree = ViewBindings.findChildViewById(rootView, id);
      if (coverThree == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_cover_two;
      RoundRectImageView coverTwo = ViewBindings.findChildViewById(rootView, id);
      if (coverTwo == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Durations follow the same one, three, two order as the covers.
      id = AppResources.Id.item_creator_list_duration_one;
      TextView durationOne = ViewBindings.findChildViewById(rootView, id);
      if (durationOne == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_duration_three;
      TextView durationThree = ViewBindings.findChildViewById(rootView, id);
      if (durationThree == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_duration_two;
      TextView durationTwo = ViewBindings.findChildViewById(rootView, id);
      if (durationTwo == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_follow;
      // FollowVMButton is resolved through the generic lookup; a view of another type under this
      // id would fail at the cast.
      FollowVMButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_name;
      NSCustomNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new ItemFollowRecommendBinding((FrameLayout) rootView, group, placeholder, avatar,
          coverOne, coverThree, coverTwo, description, durationOne, durationThree, durationTwo,
          followButton, name);
    }
    // For example, if every view up to durationTwo is found but the follow button is missing, id
    // holds the follow id and that name is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
