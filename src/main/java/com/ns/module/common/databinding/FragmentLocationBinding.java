/*
 * Binds the fragment_location layout: a FrameLayout root holding a letter TextView, a divider view
 * beside it and a RecyclerView. Callers get the holder either by inflating through one of the
 * inflate overloads or by passing an already inflated view to bind. bind checks the three ids in a
 * fixed order and throws for the first one that is absent.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View letterDivider;

  @NonNull
  public final TextView letter;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLocationBinding(@NonNull FrameLayout root, @NonNull View letterDivider,
      @NonNull TextView letter, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.letterDivider = letterDivider;
    this.letter = letter;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params derived from a container. It is
    // returned detached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // The first child view that is not found is reported by its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. The
      // divider is checked first, so it is named even if the letter and list are also absent.
      id = ResourceIds.Id.fragment_location_letter_divider;
      View letterDivider = ViewBindings.findChildViewById(rootView, id);
      if (letterDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.location_letter;
      TextView letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }

      id = ResourceIds.Id.location_recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout. A layout whose root has any other type throws
      // ClassCastException at this point.
      return new FragmentLocationBinding((FrameLayout) rootView, letterDivider, letter,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
