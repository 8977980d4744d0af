/*
 * Binds the fifth subscribe-button layout, a RelativeLayout root with a ProgressBar and a TextView
 * exposed as typed fields, plus a container field. inflate creates the tree detached, attaches it
 * when asked and calls bind; bind finds both children by ID in order and throws a
 * NullPointerException naming the first one missing. container is assigned the root itself, so it
 * and getRoot() refer to one view.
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

public final class BookmarkSubscribeButtonV5LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout container;

  private BookmarkSubscribeButtonV5LayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView nameText,
      @NonNull RelativeLayout container) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.nameText = nameText;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BookmarkSubscribeButtonV5LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkSubscribeButtonV5LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens through addView below, and
    // only when attachToParent asks for it.
    View root = inflater.inflate(ResourceIds.Layout2.bookmark_subscribe_button_v5_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkSubscribeButtonV5LayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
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
      // No lookup for container: the root is cast, so this step cannot fail with a missing ID,
      // only with ClassCastException if the root is another type.
      RelativeLayout container = (RelativeLayout) rootView;

      return new BookmarkSubscribeButtonV5LayoutBinding((RelativeLayout) rootView, progressBar,
          nameText, container);
    }
    // Only reached through break, so id always holds the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
