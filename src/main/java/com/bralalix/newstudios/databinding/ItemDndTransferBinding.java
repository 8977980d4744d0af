/*
 * Binds R.layout.item_dnd_transfer's LinearLayout root and its eight child views: three
 * ImageViews, four TextViews and a ProgressBar. Both inflate overloads funnel into bind, which can
 * also be used on a root inflated elsewhere. bind resolves the eight children by id in a fixed
 * sequence, builds the binding only when all are present, and otherwise throws naming the first
 * absent id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemDndTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * transferAction, transferSelect and transferThumb are all ImageViews, so each is told apart
   * only by its own id.
   */
  @NonNull
  public final ImageView transferAction;

  @NonNull
  public final TextView transferMeta;

  @NonNull
  public final TextView transferName;

  @NonNull
  public final ProgressBar transferProgress;

  @NonNull
  public final TextView transferSave;

  @NonNull
  public final ImageView transferSelect;

  @NonNull
  public final TextView transferSize;

  @NonNull
  public final ImageView transferThumb;

  /**
   * Private, so every instance carries eight references that bind has already checked for null.
   */
  private ItemDndTransferBinding(@NonNull LinearLayout rootView, @NonNull ImageView transferAction,
      @NonNull TextView transferMeta, @NonNull TextView transferName,
      @NonNull ProgressBar transferProgress, @NonNull TextView transferSave,
      @NonNull ImageView transferSelect, @NonNull TextView transferSize,
      @NonNull ImageView transferThumb) {
    this.rootView = rootView;
    this.transferAction = transferAction;
    this.transferMeta = transferMeta;
    this.transferName = transferName;
    this.transferProgress = transferProgress;
    this.transferSave = transferSave;
    this.transferSelect = transferSelect;
    this.transferSize = transferSize;
    this.transferThumb = transferThumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself rather than the parent.
    // The parent, when given, only supplies layout params until addView attaches the root below.
    View root = inflater.inflate(R.layout.item_dnd_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes the id before looking it up. Whichever lookup fails leaves its id in the
    // variable when the block is left.
    missingId: {
      id = R.id.transferAction;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself. If
      // rootView is not a ViewGroup, transferAction is the first lookup and is the one reported
      // missing.
      ImageView transferAction = ViewBindings.findChildViewById(rootView, id);
      if (transferAction == null) {
        break missingId;
      }

      id = R.id.transferMeta;
      TextView transferMeta = ViewBindings.findChildViewById(rootView, id);
      if (transferMeta == null) {
        break missingId;
      }

      id = R.id.transferName;
      TextView transferName = ViewBindings.findChildViewById(rootView, id);
      if (transferName == null) {
        break missingId;
      }

      id = R.id.transferProgress;
      // A view found under this id that is not a ProgressBar throws ClassCastException on
      // assignment, outside the missing-view path.
      ProgressBar transferProgress = ViewBindings.findChildViewById(rootView, id);
      if (transferProgress == null) {
        break missingId;
      }

      id = R.id.transferSave;
      TextView transferSave = ViewBindings.findChildViewById(rootView, id);
      if (transferSave == null) {
        break missingId;
      }

      id = R.id.transferSelect;
      ImageView transferSelect = ViewBindings.findChildViewById(rootView, id);
      if (transferSelect == null) {
        break missingId;
      }

      id = R.id.transferSize;
      TextView transferSize = ViewBindings.findChildViewById(rootView, id);
      if (transferSize == null) {
        break missingId;
      }

      id = R.id.transferThumb;
      ImageView transferThumb = ViewBindings.findChildViewById(rootView, id);
      if (transferThumb == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ItemDndTransferBinding((LinearLayout) rootView, transferAction, transferMeta,
          transferName, transferProgress, transferSave, transferSelect, transferSize, transferThumb
          );
    }
    // For example, if the first six views are found but transferSize is not, the message names
    // transferSize, and transferThumb is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
