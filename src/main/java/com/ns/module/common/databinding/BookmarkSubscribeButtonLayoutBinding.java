/*
 * Wraps the subscribe-button layout, a RelativeLayout root holding a ProgressBar and a TextView,
 * as typed fields. Both inflate overloads inflate the layout without attaching it, optionally add
 * it to the parent, then call bind, which finds the two children by ID and throws a
 * NullPointerException naming the first missing one.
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

public final class BookmarkSubscribeButtonLayoutBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView nameText;

  private BookmarkSubscribeButtonLayoutBinding(@NonNull RelativeLayout rootLayout,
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
  public static BookmarkSubscribeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkSubscribeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.bookmark_subscribe_button_layout, parent, false);
    // Needs a non-null parent; with attachToParent false, parent may be null and the root is
    // returned detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkSubscribeButtonLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // The progress bar is checked before the name text, so a layout lacking both reports the
      // loading_view ID.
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
      // The root is cast rather than checked, so a root that is not a RelativeLayout fails with
      // ClassCastException.
      return new BookmarkSubscribeButtonLayoutBinding((RelativeLayout) rootView, progressBar,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
