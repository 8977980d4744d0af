/*
 * Exposes the second subscribe-button layout's RelativeLayout root, its ProgressBar and its
 * TextView as typed fields. inflate builds the tree detached, attaches it by hand when asked, and
 * hands it to bind; bind resolves both children by ID in a fixed order and, on the first miss,
 * throws a NullPointerException carrying that child's resource name.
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

public final class BookmarkSubscribeButtonV2LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView nameText;

  private BookmarkSubscribeButtonV2LayoutBinding(@NonNull RelativeLayout rootLayout,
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
  public static BookmarkSubscribeButtonV2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkSubscribeButtonV2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater generate layout params from it
    // without adding the view yet.
    View root = inflater.inflate(ResourceIds.Layout2.bookmark_subscribe_button_v2_layout, parent, false);
    // parent must be non-null here; the single-argument overload passes false, so it never reaches
    // this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkSubscribeButtonV2LayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // findChildViewById returns null for an absent ID, which routes to the throw below with that
      // ID.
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
      return new BookmarkSubscribeButtonV2LayoutBinding((RelativeLayout) rootView, progressBar,
          nameText);
    }
    // The name is looked up only on failure, so the success path does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
