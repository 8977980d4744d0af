/*
 * Binds the fragment_open layout, whose RelativeLayout root holds a single RecyclerView. The
 * inflate overloads delegate to bind. bind performs one id lookup and throws if the list is
 * missing, otherwise it returns the holder.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class FragmentOpenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentOpenBinding(@NonNull RelativeLayout root, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.fragment_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenBinding bind(@NonNull View rootView) {
    // With only one required child, a direct null check replaces the labeled-block pattern, and
    // the error message names the same id that was searched.
    int id = ResourceIds.Id.open_recyclerview;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a RelativeLayout. Another root type throws
    // ClassCastException here.
    return new FragmentOpenBinding((RelativeLayout) rootView, recyclerView);
  }
}
