/*
 * Wraps the inflated fragment_location layout, a FrameLayout root holding a divider view, a letter
 * TextView and a RecyclerView, and exposes those children as final fields. Either inflate overload
 * inflates the layout and hands the root to bind, which looks up each child by ID and builds the
 * instance. bind can also be called directly on a tree inflated elsewhere, and it throws, naming
 * the absent ID, if a child is missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View letterDivider;

  @NonNull
  public final TextView letter;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLocationBinding(@NonNull FrameLayout rootView, @NonNull View letterDivider,
      @NonNull TextView letter, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.letterDivider = letterDivider;
    this.letter = letter;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: the parent only supplies layout parameters for the root, and
    // addView below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so after a break id names the first view
      // missing in this order.
      id = R.id.fragment_location_letter_divider;
      View letterDivider = rootView.findViewById(id);
      if (letterDivider == null) {
        break missingId;
      }

      id = R.id.location_letter;
      TextView letter = rootView.findViewById(id);
      if (letter == null) {
        break missingId;
      }

      id = R.id.location_recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentLocationBinding((FrameLayout) rootView, letterDivider, letter,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
