/*
 * Gives typed access to the dialog_group_transfer layout's three TextViews: cancel, confirm and
 * description. inflate builds the tree and calls bind, which looks the three up in that order. It
 * either wraps them with the LinearLayout root or throws a NullPointerException naming the first
 * view it could not find. The instance only holds these references.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogGroupTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView transferCancel;

  @NonNull
  public final TextView transferConfirm;

  @NonNull
  public final TextView transferDescription;

  private DialogGroupTransferBinding(@NonNull LinearLayout rootView, @NonNull TextView transferCancel,
      @NonNull TextView transferConfirm, @NonNull TextView transferDescription) {
    this.rootView = rootView;
    this.transferCancel = transferCancel;
    this.transferConfirm = transferConfirm;
    this.transferDescription = transferDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent alone triggers addView below, which throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.dialog_group_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The layout's ids are snake_case while the fields are camelCase, so a failure message names
      // the id form, such as transfer_cancel, not the field name.
      id = R.id.transfer_cancel;
      TextView transferCancel = ViewBindings.findChildViewById(rootView, id);
      if (transferCancel == null) {
        break missingId;
      }

      id = R.id.transfer_confirm;
      TextView transferConfirm = ViewBindings.findChildViewById(rootView, id);
      if (transferConfirm == null) {
        break missingId;
      }

      id = R.id.transfer_description;
      TextView transferDescription = ViewBindings.findChildViewById(rootView, id);
      if (transferDescription == null) {
        break missingId;
      }

      // All three views were found; a root that is not a LinearLayout makes this cast throw
      // ClassCastException.
      return new DialogGroupTransferBinding((LinearLayout) rootView, transferCancel,
          transferConfirm, transferDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
