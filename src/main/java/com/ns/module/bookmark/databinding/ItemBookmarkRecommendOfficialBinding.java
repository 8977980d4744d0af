/*
 * Wraps the item_bookmark_recommend_official layout and keeps seven child views in final public
 * fields next to the ConstraintLayout root. Both inflate overloads end in bind. bind either
 * returns a complete binding or throws NullPointerException naming the first id it could not find,
 * so callers never get a partly filled binding.
 */
package com.ns.module.bookmark.databinding;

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

import com.ns.module.bookmark.R;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public final class ItemBookmarkRecommendOfficialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectRelativeLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView subscribe;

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
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // root's layout_ attributes are dropped; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the call returns the layout's own
    // root, which is what bind needs, and parent only supplies layout params. Attaching is done by
    // hand afterwards, so parent must be non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_official, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup writes id before it searches, so a break leaves id on the first absent view. For
    // example, if container and description are found but subscribe is not, id equals
    // R.id.subscribe and the later lookups are skipped.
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

      // The cast needs the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemBookmarkRecommendOfficialBinding((ConstraintLayout) rootView, container,
          description, subscribe, subscribeContainer, subscribeLoading, title, videoContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
