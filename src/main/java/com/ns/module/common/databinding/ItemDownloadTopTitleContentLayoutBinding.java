/*
 * Inflates or binds the item_download_top_title_content_layout layout: a ConstraintLayout root
 * holding a batch_action text and a top_title text. bind looks up the two ids in that order and
 * stops at the first one missing, throwing with its resource name. inflate and inflateAttached
 * inflate the layout and pass the new root to bind. ItemDownloadTopTitleLayoutBinding and
 * ItemDownloadTopTitleEditLayoutBinding call this bind on their title_view child.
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

/**
 * A view binding class for the item_download_top_title_content_layout layout.
 *
 * Provides direct, type-safe access to the views by their IDs.
 */
public final class ItemDownloadTopTitleContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView batchActionText;

  @NonNull
  public final TextView topTitleText;

  private ItemDownloadTopTitleContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView batchActionText, @NonNull TextView topTitleText) {
    this.rootView = rootView;
    this.batchActionText = batchActionText;
    this.topTitleText = topTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadTopTitleContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id most recently looked up, so a break names the missing view; if batch_action
    // is absent, the message names it and top_title is never searched.
    missingId: {
      id = ResourceIds.id.batch_action;
      TextView batchActionText = ViewBindings.findChildViewById(rootView, id);
      if (batchActionText == null) {
        break missingId;
      }

      id = ResourceIds.id.top_title;
      TextView topTitleText = ViewBindings.findChildViewById(rootView, id);
      if (topTitleText == null) {
        break missingId;
      }

      // Reached only when both lookups return a view; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new ItemDownloadTopTitleContentLayoutBinding((ConstraintLayout) rootView,
          batchActionText, topTitleText);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDownloadTopTitleContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadTopTitleContentLayoutBinding inflateAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {

    // The inflater never attaches the view; container only supplies layout params, and
    // attachToRoot true adds the root by hand, which needs a non-null container.
    View root = inflater.inflate(ResourceIds.Layout2.item_download_top_title_content_layout, container, false);
    if (attachToRoot) {
      container.addView(root);
    }

    return bind(root);
  }
}
