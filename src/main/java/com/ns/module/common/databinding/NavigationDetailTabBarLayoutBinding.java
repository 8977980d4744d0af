/*
 * Binds the view tree inflated from navigation_detail_tab_bar_layout: like, collect and share
 * icons, comment and like texts, all under a ConstraintLayout root. Both inflate overloads build
 * the tree and pass its root to bind. bind looks up the five children by id in a fixed order, and
 * it casts the root once the like icon is found. It builds the object only when all five children
 * are present, and otherwise throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class NavigationDetailTabBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.action_bar_like, while the other four bar views use ids with the
   * navigation_detail_bar prefix.
   */
  @NonNull
  public final ImageView likeIcon;

  /**
   * This is the same object that getRoot returns; bind casts rootView once for each of the two
   * fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final ImageView shareIcon;

  private NavigationDetailTabBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView likeIcon, @NonNull ConstraintLayout container,
      @NonNull ImageView collectIcon, @NonNull TextView commentText, @NonNull TextView likeText,
      @NonNull ImageView shareIcon) {
    this.rootView = rootView;
    this.likeIcon = likeIcon;
    this.container = container;
    this.collectIcon = collectIcon;
    this.commentText = commentText;
    this.likeText = likeText;
    this.shareIcon = shareIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDetailTabBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDetailTabBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the addView call below does any attaching.
    View root = inflater.inflate(R.layout.navigation_detail_tab_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDetailTabBarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar_like;
      // The like icon is checked first, so when it and any later view are both absent the message
      // names action_bar_like.
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      // The cast runs between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException even when a later child is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.navigation_detail_bar_collect;
      ImageView collectIcon = ViewBindings.findChildViewById(rootView, id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.navigation_detail_bar_comment;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.navigation_detail_bar_like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.navigation_detail_bar_share;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // The root is cast again here and stored as rootView, next to the container cast made
      // earlier.
      return new NavigationDetailTabBarLayoutBinding((ConstraintLayout) rootView, likeIcon,
          container, collectIcon, commentText, likeText, shareIcon);
    }
    // Only a break reaches this point, with id holding the failed lookup, which getResourceName
    // renders as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
