/*
 * Binds the global_error layout: a ConstraintLayout root holding an icon ImageView and two
 * TextViews. Both inflate overloads end in bind, which uses the root itself as contentLayout and
 * then looks up the three children in order. The first missing child ends in a
 * NullPointerException that names its id. getRoot and contentLayout return the same object.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class GlobalErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootV;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tryView;

  private GlobalErrorBinding(@NonNull ConstraintLayout rootV,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconView,
      @NonNull TextView textView, @NonNull TextView tryView) {
    this.rootV = rootV;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.textView = textView;
    this.tryView = tryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootV;
  }

  @NonNull
  public static GlobalErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching afterward keeps the returned binding rooted at this layout,
    // not at parent.
    View root = inflater.inflate(ResourceIds.Layout2.global_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalErrorBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    missingId: {
      // Assigned from the root by a cast before the labeled lookups, so it never triggers the
      // missing-view error; a root that is not a ConstraintLayout fails here with
      // ClassCastException instead.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Lookup order icon, text, try decides which id is reported: if text and try are both
      // absent, only the text id appears.
      id = ResourceIds.Id.global_error_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.Id.global_error_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.Id.global_error_try;
      TextView tryView = ViewBindings.findChildViewById(rootView, id);
      if (tryView == null) {
        break missingId;
      }

      return new GlobalErrorBinding((ConstraintLayout) rootView, contentLayout, iconView, textView,
          tryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
