/*
 * Connects the layout fragment_description_tab_page to typed fields. An inflate overload builds
 * the view tree and hands it to bind. bind finds an ImageView and a LoadMoreRecyclerView under the
 * root and stores them with the root FrameLayout. Both inflate overloads end in bind, so each
 * instance has passed every lookup. A missing view stops binding with a NullPointerException that
 * names the first absent id.
 */
package com.bralalix.newstudios.databinding;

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
import com.bralalix.newstudios.R;

public final class FragmentDescriptionTabPageBinding implements ViewBinding {
  /**
   * This is the view that was passed to bind, and getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView descriptionTabLoading;

  @NonNull
  public final LoadMoreRecyclerView descriptionTabRecyclerview;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind calls it
   * only after both lookups succeed.
   */
  private FragmentDescriptionTabPageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView descriptionTabLoading,
      @NonNull LoadMoreRecyclerView descriptionTabRecyclerview) {
    this.rootView = rootView;
    this.descriptionTabLoading = descriptionTabLoading;
    this.descriptionTabRecyclerview = descriptionTabRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDescriptionTabPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDescriptionTabPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params matching that container. The false argument
    // keeps the root detached here, so the branch below alone decides attachment.
    View root = inflater.inflate(R.layout.fragment_description_tab_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDescriptionTabPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.description_tab_loading;
      ImageView descriptionTabLoading = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTabLoading == null) {
        break missingId;
      }

      id = R.id.description_tab_recyclerview;
      LoadMoreRecyclerView descriptionTabRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTabRecyclerview == null) {
        break missingId;
      }

      // This cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentDescriptionTabPageBinding((FrameLayout) rootView, descriptionTabLoading,
          descriptionTabRecyclerview);
    }
    // The lookups run in field order. If both views are absent, the message names
    // description_tab_loading. getResourceName returns the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
