/*
 * Gives typed, final access to the four required child views of the fragment_description layout.
 * inflate creates the layout and hands its root to bind. bind checks the views in order and either
 * builds the binding or throws a NullPointerException naming the first missing id. The root must
 * be a FrameLayout because bind casts it.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.ns.module.common.AppResources;

public final class FragmentDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView descriptionLoading;

  @NonNull
  public final LoadMoreRecyclerView descriptionRecyclerView;

  @NonNull
  public final View maskView;

  /**
   * Private; only bind constructs it, after every argument has been found.
   */
  private FragmentDescriptionBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull ImageView descriptionLoading,
      @NonNull LoadMoreRecyclerView descriptionRecyclerView, @NonNull View maskView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.descriptionLoading = descriptionLoading;
    this.descriptionRecyclerView = descriptionRecyclerView;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but never attached here. When attaching is
    // asked for, addView does it, so the view returned by inflate is always the layout root.
    View root = inflater.inflate(AppResources.Layout.fragment_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDescriptionBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view id that was not found.
    int id;
    missingId: {
      id = AppResources.Id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = AppResources.Id.description_loading;
      ImageView descriptionLoading = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLoading == null) {
        break missingId;
      }

      id = AppResources.Id.description_recyclerview;
      // The cast to LoadMoreRecyclerView happens at this assignment, so a different view class
      // under description_recyclerview throws ClassCastException instead of breaking out of the
      // block.
      LoadMoreRecyclerView descriptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRecyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      return new FragmentDescriptionBinding((FrameLayout) rootView, bgView, descriptionLoading,
          descriptionRecyclerView, maskView);
    }
    // Reached only by a break; getResourceName turns the int id into a name such as
    // package:id/maskView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
