/*
 * Holds the one title TextView of a bottom-sheet header layout, under a ConstraintLayout root.
 * inflate creates the root unattached, optionally adds it to parent, and calls bind. bind checks
 * the child before it builds the holder.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemBottomShowHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  private ItemBottomShowHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomShowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomShowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation; attaching with a null parent throws at
    // addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_bottom_show_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomShowHeaderBinding bind(@NonNull View rootView) {
    int id = ResourceIds.Id.item_bottom_show_header_title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    // A single lookup, so the error is thrown straight from this check; the message uses the
    // resource name of item_bottom_show_header_title, not of the field title.
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ItemBottomShowHeaderBinding((ConstraintLayout) rootView, title);
  }
}
