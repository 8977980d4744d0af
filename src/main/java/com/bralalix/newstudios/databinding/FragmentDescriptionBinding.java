/*
 * Gives typed access to the two views of R.layout.fragment_description under its FrameLayout root:
 * an ImageView and a RecyclerView. inflate builds the layout detached, optionally adds it to a
 * parent, and passes the new root to bind. bind requires both ids to resolve before constructing
 * the binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class FragmentDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView descriptionLoading;

  @NonNull
  public final RecyclerView descriptionRecyclerView;

  private FragmentDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView descriptionLoading, @NonNull RecyclerView descriptionRecyclerView) {
    this.rootView = rootView;
    this.descriptionLoading = descriptionLoading;
    this.descriptionRecyclerView = descriptionRecyclerView;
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
    // Passing false keeps the return value as the inflated root; with true the inflater would
    // return parent, and bind would receive that instead.
    View root = inflater.inflate(R.layout.fragment_description, parent, false);
    // A null parent combined with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // If description_loading is absent, the search stops there, so description_recyclerview is
    // never looked up and id still names the loading view.
    missingId: {
      id = R.id.description_loading;
      ImageView descriptionLoading = rootView.findViewById(id);
      if (descriptionLoading == null) {
        break missingId;
      }

      id = R.id.description_recyclerview;
      RecyclerView descriptionRecyclerView = rootView.findViewById(id);
      if (descriptionRecyclerView == null) {
        break missingId;
      }

      return new FragmentDescriptionBinding((FrameLayout) rootView, descriptionLoading,
          descriptionRecyclerView);
    }
    // getResourceName converts the id captured at the failed lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
