/*
 * Binds the item_follow_recommend layout: a FrameLayout root holding an avatar, name, description,
 * a follow button, three cover images with three duration labels, a constraint Group and a
 * placeholder TextView. inflate builds the tree and defers to bind. bind resolves all twelve
 * children by id and returns a binding only if every one is found. The child ids all start with
 * item_creator_list rather than the layout's own name, and the lookup order differs from the field
 * and constructor order.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.views.FollowVMButton;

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

  @NonNull
  public final Group group;

  @NonNull
  public final FollowVMButton follow;

  @NonNull
  public final CompoundDrawablesTextView name;

  @NonNull
  public final TextView placeholder;

  /**
   * Arguments are positional and several share a type, so swapping coverTwo and coverThree, or two
   * duration labels, would still compile and bind the wrong views. bind passes them in this
   * declared order.
   */
  private ItemFollowRecommendBinding(@NonNull FrameLayout rootView, @NonNull AvatarWithVView avatar,
      @NonNull RoundRectImageView coverOne, @NonNull RoundRectImageView coverThree,
      @NonNull RoundRectImageView coverTwo, @NonNull TextView description,
      @NonNull TextView durationOne, @NonNull TextView durationThree, @NonNull TextView durationTwo,
      @NonNull Group group, @NonNull FollowVMButton follow, @NonNull CompoundDrawablesTextView name,
      @NonNull TextView placeholder) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.coverOne = coverOne;
    this.coverThree = coverThree;
    this.coverTwo = coverTwo;
    this.description = description;
    this.durationOne = durationOne;
    this.durationThree = durationThree;
    this.durationTwo = durationTwo;
    this.group = group;
    this.follow = follow;
    this.name = name;
    this.placeholder = placeholder;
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
    View root = inflater.inflate(R.layout.item_follow_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: group, placeholder, avatar, covers one, three and two,
    // description, durations one, three and two, follow, then name. The first one that returns
    // null breaks out with id still set to it. For example, if coverThree is absent, avatar and
    // coverOne have already been found, coverTwo onward are never searched, and the error names
    // item_creator_list_cover_three.
    missingId: {
      id = R.id.item_creator_list_article_group;
      // Group is a ConstraintLayout helper rather than a drawn view, but it still carries an id
      // and is found by findViewById like the others.
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.item_creator_list_article_placeholder;
      TextView placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.item_creator_list_avatar;
      AvatarWithVView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.item_creator_list_cover_one;
      RoundRectImageView coverOne = rootView.findViewById(id);
      if (coverOne == null) {
        break missingId;
      }

      id = R.id.item_creator_list_cover_three;
      RoundRectImageView coverThree = rootView.findViewById(id);
      if (coverThree == null) {
        break missingId;
      }

      id = R.id.item_creator_list_cover_two;
      RoundRectImageView coverTwo = rootView.findViewById(id);
      if (coverTwo == null) {
        break missingId;
      }

      id = R.id.item_creator_list_description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.item_creator_list_duration_one;
      TextView durationOne = rootView.findViewById(id);
      if (durationOne == null) {
        break missingId;
      }

      id = R.id.item_creator_list_duration_three;
      TextView durationThree = rootView.findViewById(id);
      if (durationThree == null) {
        break missingId;
      }

      id = R.id.item_creator_list_duration_two;
      TextView durationTwo = rootView.findViewById(id);
      if (durationTwo == null) {
        break missingId;
      }

      id = R.id.item_creator_list_follow;
      FollowVMButton follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.item_creator_list_name;
      CompoundDrawablesTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The found views are reordered here to match the constructor, so group and placeholder move
      // from the front of the lookup order to near the end of the argument list.
      return new ItemFollowRecommendBinding((FrameLayout) rootView, avatar, coverOne, coverThree,
          coverTwo, description, durationOne, durationThree, durationTwo, group, follow, name,
          placeholder);
    }
    // Reached only through a break; the resource name makes the exception identify which required
    // child the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
