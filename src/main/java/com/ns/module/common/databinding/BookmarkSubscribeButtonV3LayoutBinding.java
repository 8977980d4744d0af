/*
 * Binds the third subscribe-button layout, whose RelativeLayout root contains a ProgressBar and a
 * TextView, into final fields set once by the private constructor. Callers either inflate, which
 * creates the tree, attaches it to the parent when asked and then binds, or call bind on an
 * existing view; bind throws a NullPointerException naming the first child ID it cannot find.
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

public final class BookmarkSubscribeButtonV3LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView nameText;

  private BookmarkSubscribeButtonV3LayoutBinding(@NonNull RelativeLayout rootLayout,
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
  public static BookmarkSubscribeButtonV3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkSubscribeButtonV3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(ResourceIds.Layout2.bookmark_subscribe_button_v3_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkSubscribeButtonV3LayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, ResourceIds.Id.loading_view);
      if (progressBar == null) {
        id = ResourceIds.Id.loading_view;
        break missingId;
      }
      // Reached only after the progress bar was found, so a miss here reports the name ID.
      TextView nameText = ViewBindings.findChildViewById(rootView, ResourceIds.Id.name);
      if (nameText == null) {
        id = ResourceIds.Id.name;
        break missingId;
      }
      return new BookmarkSubscribeButtonV3LayoutBinding((RelativeLayout) rootView, progressBar,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
