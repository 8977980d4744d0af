/*
 * Binds the creator card layout, a FrameLayout root, to typed fields for each of its children,
 * including a nested binding for an included divider. inflate creates the tree from
 * R.layout.item_creator_card_layout and hands it to bind. bind looks up every child by ID in a
 * fixed order and stops at the first absent one, throwing NullPointerException with that ID's
 * resource name. The divider is the only child wrapped in its own binding, through
 * Grey7DividerBinding.bind; mainContainer is simply the root. All fields are final and set once in
 * the private constructor, so an instance always refers to a single view tree.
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

public final class ItemCreatorCardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout Group, which acts on the views it references together. It is found and
   * null-checked like any other child.
   */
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
   * Holds a nested binding rather than a View. It is created from the divider child during bind,
   * and the divider's own views are reached through it.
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

  /**
   * Assigned from the root in bind, so it refers to the same object as rootView.
   */
  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final CompoundDrawablesTextView name;

  @NonNull
  public final TextView watcher;

  private ItemCreatorCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull Group articleGroup, @NonNull TextView articlePlaceholder,
      @NonNull AvatarWithVView avatar, @NonNull RoundRectImageView coverOne,
      @NonNull RoundRectImageView coverTwo, @NonNull Grey7DividerBinding divider,
      @NonNull TextView durationOne, @NonNull TextView durationTwo, @NonNull FollowVMButton follow,
      @NonNull TextView location, @NonNull FrameLayout mainContainer,
      @NonNull CompoundDrawablesTextView name, @NonNull TextView watcher) {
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
    this.mainContainer = mainContainer;
    this.name = name;
    this.watcher = watcher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the branch below does, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_creator_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_creator_card_article_group;
      Group articleGroup = rootView.findViewById(id);
      if (articleGroup == null) {
        break missingId;
      }

      id = R.id.item_creator_card_article_placeholder;
      TextView articlePlaceholder = rootView.findViewById(id);
      if (articlePlaceholder == null) {
        break missingId;
      }

      id = R.id.item_creator_card_avatar;
      AvatarWithVView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.item_creator_card_cover_one;
      RoundRectImageView coverOne = rootView.findViewById(id);
      if (coverOne == null) {
        break missingId;
      }

      id = R.id.item_creator_card_cover_two;
      RoundRectImageView coverTwo = rootView.findViewById(id);
      if (coverTwo == null) {
        break missingId;
      }

      id = R.id.item_creator_card_divider;
      // Looked up as a plain View, with the null check before Grey7DividerBinding.bind, so an
      // absent divider is reported with this card's divider ID.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }
      // Anything the nested bind throws propagates unchanged; it is not turned into this card's
      // missing-ID message.
      Grey7DividerBinding binding_divider = Grey7DividerBinding.bind(divider);

      id = R.id.item_creator_card_duration_one;
      TextView durationOne = rootView.findViewById(id);
      if (durationOne == null) {
        break missingId;
      }

      id = R.id.item_creator_card_duration_two;
      TextView durationTwo = rootView.findViewById(id);
      if (durationTwo == null) {
        break missingId;
      }

      id = R.id.item_creator_card_follow;
      FollowVMButton follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.item_creator_card_location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.item_creator_card_name;
      CompoundDrawablesTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.item_creator_card_watcher;
      TextView watcher = rootView.findViewById(id);
      if (watcher == null) {
        break missingId;
      }

      // Taken from the root after every lookup has passed, so it can never trigger the missing-ID
      // path. A non-FrameLayout root fails with ClassCastException.
      FrameLayout mainContainer = (FrameLayout) rootView;

      // Arguments must follow the constructor's order: binding_divider fills the divider slot,
      // between the two covers and the two durations.
      return new ItemCreatorCardLayoutBinding((FrameLayout) rootView, articleGroup,
          articlePlaceholder, avatar, coverOne, coverTwo, binding_divider, durationOne, durationTwo,
          follow, location, mainContainer, name, watcher);
    }
    // id still holds the first lookup that failed. getResourceName turns it into its
    // package:type/entry name, so the message points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
