/*
 * Binds the global_empty layout: a LinearLayout root and a required TextView inside it. The root
 * is exposed both by getRoot and as contentLayout, which bind fills by casting the root itself.
 * inflate creates the root and hands it to bind, and a missing text view ends in a
 * NullPointerException naming its id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class GlobalEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootV;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView emptyText;

  private GlobalEmptyBinding(@NonNull LinearLayout rootV,
      @NonNull LinearLayout contentLayout, @NonNull TextView emptyText) {
    this.rootV = rootV;
    this.contentLayout = contentLayout;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootV;
  }

  @NonNull
  public static GlobalEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout params only; the explicit addView attaches when requested.
    View root = inflater.inflate(ResourceIds.Layout2.global_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalEmptyBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // even if the text view is present.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.Id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new GlobalEmptyBinding((LinearLayout) rootView, contentLayout, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
