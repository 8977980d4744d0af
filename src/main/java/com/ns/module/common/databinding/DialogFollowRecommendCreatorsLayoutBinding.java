/*
 * Binds a dialog layout rooted in a FrameLayout, exposing two text views, a close image, a
 * RecyclerView and three included sub-layouts wrapped in their own bindings. inflate builds the
 * tree and calls bind, which resolves each child by ID in order. Included layouts are handed to
 * GlobalEmptyBinding, GlobalErrorBinding and GlobalLoadingBinding bind. bind throws on the first
 * absent ID.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * Generated Binding class for dialog_follow_recommend_creators_layout.xml
 */
public final class DialogFollowRecommendCreatorsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView change;

  @NonNull
  public final ImageView close;

  /**
   * Same object as root; bind takes it from rootView directly instead of searching for it.
   */
  @NonNull
  public final FrameLayout layout;

  /**
   * Nested binding built from the child view with the empty ID, rather than the raw View itself.
   */
  @NonNull
  public final GlobalEmptyBinding empty;

  @NonNull
  public final GlobalErrorBinding error;

  @NonNull
  public final TextView followAll;

  @NonNull
  public final GlobalLoadingBinding loading;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogFollowRecommendCreatorsLayoutBinding(@NonNull FrameLayout root,
      @NonNull TextView change, @NonNull ImageView close, @NonNull FrameLayout layout,
      @NonNull GlobalEmptyBinding empty, @NonNull GlobalErrorBinding error,
      @NonNull TextView followAll, @NonNull GlobalLoadingBinding loading,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.change = change;
    this.close = close;
    this.layout = layout;
    this.empty = empty;
    this.error = error;
    this.followAll = followAll;
    this.loading = loading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFollowRecommendCreatorsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFollowRecommendCreatorsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a parent only supplies layout params. When attachToParent is true, the
    // root is added by hand and parent must be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_follow_recommend_creators_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFollowRecommendCreatorsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = ResourceIds.Id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // No lookup is needed here because the root view itself fills the layout field. id is not
      // changed, and this step cannot break out.
      FrameLayout layout = (FrameLayout) rootView;

      id = ResourceIds.Id.empty;
      // Fetched as a plain View and wrapped by GlobalEmptyBinding.bind, so the field exposes the
      // included layout's own binding; error and loading below follow the same pattern.
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      GlobalEmptyBinding binding_empty = GlobalEmptyBinding.bind(empty);

      id = ResourceIds.Id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      GlobalErrorBinding binding_error = GlobalErrorBinding.bind(error);

      id = ResourceIds.Id.follow_all;
      TextView followAll = ViewBindings.findChildViewById(rootView, id);
      if (followAll == null) {
        break missingId;
      }

      id = ResourceIds.Id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      GlobalLoadingBinding binding_loading = GlobalLoadingBinding.bind(loading);

      id = ResourceIds.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is passed twice, once as root and once as layout.
      return new DialogFollowRecommendCreatorsLayoutBinding((FrameLayout) rootView, change, close,
          layout, binding_empty, binding_error, followAll, binding_loading, recyclerView);
    }
    // There are seven lookups, in the order change, close, empty, error, follow_all, loading,
    // recycler_view, and the message names only the first absent one. For example, if error and
    // loading are both missing, error is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
