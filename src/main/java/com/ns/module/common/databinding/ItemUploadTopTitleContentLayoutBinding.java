/*
 * Binds the upload list's top-title content layout: a ConstraintLayout root with four required
 * TextViews. bind looks up batch_action, clear_records, title_hint and top_title in that order and
 * stops at the first one missing. ItemUploadTopTitleEditLayoutBinding reuses this bind for its
 * nested title_view.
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

import com.ns.module.common.R;

public final class ItemUploadTopTitleContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All four fields are plain TextViews, so any TextView subclass under these ids passes the
   * assignment in bind.
   */
  @NonNull
  public final TextView batchAction;

  @NonNull
  public final TextView clearRecords;

  @NonNull
  public final TextView titleHint;

  @NonNull
  public final TextView topTitle;

  private ItemUploadTopTitleContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView batchAction, @NonNull TextView clearRecords, @NonNull TextView titleHint,
      @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.batchAction = batchAction;
    this.clearRecords = clearRecords;
    this.titleHint = titleHint;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadTopTitleContentLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Example: with batch_action and clear_records present but title_hint missing, id holds
    // R.id.title_hint at the break. The message names it, and top_title is never looked up.
    missingId: {
      id = R.id.batch_action;
      TextView batchAction = ViewBindings.findChildViewById(rootView, id);
      if (batchAction == null) {
        break missingId;
      }

      id = R.id.clear_records;
      TextView clearRecords = ViewBindings.findChildViewById(rootView, id);
      if (clearRecords == null) {
        break missingId;
      }

      id = R.id.title_hint;
      TextView titleHint = ViewBindings.findChildViewById(rootView, id);
      if (titleHint == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // The arguments are all TextViews in the constructor's order, so swapping two would still
      // compile but attach fields to the wrong views.
      return new ItemUploadTopTitleContentLayoutBinding((ConstraintLayout) rootView, batchAction,
          clearRecords, titleHint, topTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemUploadTopTitleContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadTopTitleContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind gets the fresh root. Adding to parent requires
    // attachToParent and a non-null parent.
    View root = inflater.inflate(R.layout.item_upload_top_title_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
