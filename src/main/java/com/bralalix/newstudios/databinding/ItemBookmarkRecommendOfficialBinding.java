/*
 * Holds the views of the ConstraintLayout item inflated from item_bookmark_recommend_official: a
 * rounded container, description and title texts, a subscribe text inside its own FrameLayout
 * together with a ProgressBar, and a LinearLayout for videos. inflate builds the tree and hands
 * the root to bind. bind looks up all seven ids in order, then either constructs the binding
 * through the private constructor or throws with the first missing id. Each field is final and set
 * once, so a binding always refers to the views of the tree it was bound to.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemBookmarkRecommendOfficialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here container is a child resolved by R.id.container, a separate view from the
   * ConstraintLayout root, unlike bindings whose container field is the root itself.
   */
  @NonNull
  public final RoundRectRelativeLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView subscribe;

  /**
   * subscribe, subscribeContainer and subscribeLoading are resolved separately, so a layout must
   * define all three ids even if one is nested inside another.
   */
  @NonNull
  public final FrameLayout subscribeContainer;

  @NonNull
  public final ProgressBar subscribeLoading;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout videoContainer;

  private ItemBookmarkRecommendOfficialBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectRelativeLayout container, @NonNull TextView description,
      @NonNull TextView subscribe, @NonNull FrameLayout subscribeContainer,
      @NonNull ProgressBar subscribeLoading, @NonNull TextView title,
      @NonNull LinearLayout videoContainer) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.subscribe = subscribe;
    this.subscribeContainer = subscribeContainer;
    this.subscribeLoading = subscribeLoading;
    this.title = title;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the item root is returned, with layout params from
    // parent. When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_official, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The order is container, description, subscribe, subscribe_container, subscribe_loading,
    // title, video_container. For example, with subscribe_loading missing, the first four lookups
    // succeed, id ends as R.id.subscribe_loading, and title and video_container are not searched.
    missingId: {
      id = R.id.container;
      RoundRectRelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.subscribe;
      TextView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.subscribe_container;
      FrameLayout subscribeContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeContainer == null) {
        break missingId;
      }

      id = R.id.subscribe_loading;
      ProgressBar subscribeLoading = ViewBindings.findChildViewById(rootView, id);
      if (subscribeLoading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_container;
      LinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. A root of any type other than ConstraintLayout
      // throws ClassCastException here.
      return new ItemBookmarkRecommendOfficialBinding((ConstraintLayout) rootView, container,
          description, subscribe, subscribeContainer, subscribeLoading, title, videoContainer);
    }
    // getResourceName gives the id's package:type/entry name, so the exception states which
    // required view was not present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
