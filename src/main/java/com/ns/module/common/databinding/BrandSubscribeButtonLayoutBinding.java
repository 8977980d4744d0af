/*
 * Wraps the brand subscribe-button layout, a RelativeLayout root with a ProgressBar and a
 * TextView, as typed fields. inflate creates the tree without attaching, adds it to the parent
 * when asked, and passes it to bind, which resolves both children by ID and throws a
 * NullPointerException with the resource name of the first missing one.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class BrandSubscribeButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView nameText;

  private BrandSubscribeButtonLayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView nameText) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BrandSubscribeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandSubscribeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind
    // expects; the parent, if any, only yields layout params.
    View root = inflater.inflate(ResourceIds.Layout2.brand_subscribe_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandSubscribeButtonLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Checked in order, progress bar first and then name text; the first miss decides the
      // reported ID.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, ResourceIds.Id.loading_view);
      if (progressBar == null) {
        id = ResourceIds.Id.loading_view;
        break missingId;
      }
      TextView nameText = ViewBindings.findChildViewById(rootView, ResourceIds.Id.name);
      if (nameText == null) {
        id = ResourceIds.Id.name;
        break missingId;
      }
      return new BrandSubscribeButtonLayoutBinding((RelativeLayout) rootView, progressBar,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
