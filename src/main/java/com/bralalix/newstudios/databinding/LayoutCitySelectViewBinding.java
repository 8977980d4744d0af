/*
 * Binds the layout_city_select_view resource into a holder with one final field per child. The
 * resource has a ConstraintLayout root holding a RecyclerView, a FastIndexView and a FrameLayout
 * with the id fastIndexView_container. inflate builds the view tree and passes its root to bind,
 * and bind can also be called directly on a tree inflated elsewhere. bind fills the holder only
 * when all three children are found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.select.FastIndexView;

public final class LayoutCitySelectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastIndexView fastIndexView;

  @NonNull
  public final FrameLayout fastIndexViewContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutCitySelectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastIndexView fastIndexView, @NonNull FrameLayout fastIndexViewContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fastIndexView = fastIndexView;
    this.fastIndexViewContainer = fastIndexViewContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCitySelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params, and the caller provides
    // them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCitySelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A true attachToParent is handled by the addView call below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_city_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCitySelectViewBinding bind(@NonNull View rootView) {
    // Lookups run fastIndexView, fastIndexView_container, recyclerView in that order. If both of
    // the last two are absent, only fastIndexView_container is reported, since the first miss ends
    // the search.
    int id;
    missingId: {
      id = R.id.fastIndexView;
      FastIndexView fastIndexView = ViewBindings.findChildViewById(rootView, id);
      if (fastIndexView == null) {
        break missingId;
      }

      id = R.id.fastIndexView_container;
      FrameLayout fastIndexViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fastIndexViewContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind receives a view that is not a
      // ConstraintLayout.
      return new LayoutCitySelectViewBinding((ConstraintLayout) rootView, fastIndexView,
          fastIndexViewContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
