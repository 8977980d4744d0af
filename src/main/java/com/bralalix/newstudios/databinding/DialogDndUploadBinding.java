/*
 * Gives typed access to the dialog_dnd_upload layout's LinearLayout root and nine child views: a
 * close ImageView and, for each of file, folder, image and video, a LinearLayout action and an
 * ImageView icon. inflate creates the tree and passes it to bind. bind checks each view in field
 * order and builds the binding only when all nine are present; otherwise it throws a
 * NullPointerException naming the first view it could not find. Each icon is bound as its own
 * field, apart from its action view, so a caller reaches it without searching inside the action.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogDndUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView uploadClose;

  @NonNull
  public final LinearLayout uploadFileAction;

  @NonNull
  public final ImageView uploadFileActionIcon;

  @NonNull
  public final LinearLayout uploadFolderAction;

  @NonNull
  public final ImageView uploadFolderActionIcon;

  @NonNull
  public final LinearLayout uploadImageAction;

  @NonNull
  public final ImageView uploadImageActionIcon;

  @NonNull
  public final LinearLayout uploadVideoAction;

  @NonNull
  public final ImageView uploadVideoActionIcon;

  private DialogDndUploadBinding(@NonNull LinearLayout rootView, @NonNull ImageView uploadClose,
      @NonNull LinearLayout uploadFileAction, @NonNull ImageView uploadFileActionIcon,
      @NonNull LinearLayout uploadFolderAction, @NonNull ImageView uploadFolderActionIcon,
      @NonNull LinearLayout uploadImageAction, @NonNull ImageView uploadImageActionIcon,
      @NonNull LinearLayout uploadVideoAction, @NonNull ImageView uploadVideoActionIcon) {
    this.rootView = rootView;
    this.uploadClose = uploadClose;
    this.uploadFileAction = uploadFileAction;
    this.uploadFileActionIcon = uploadFileActionIcon;
    this.uploadFolderAction = uploadFolderAction;
    this.uploadFolderActionIcon = uploadFolderActionIcon;
    this.uploadImageAction = uploadImageAction;
    this.uploadImageActionIcon = uploadImageActionIcon;
    this.uploadVideoAction = uploadVideoAction;
    this.uploadVideoActionIcon = uploadVideoActionIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDndUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither given
    // container layout params nor added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDndUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The flag below controls the add, and it needs a non-null parent,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_dnd_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDndUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so the break leaves the failing id behind for the
      // error message after the block.
      id = R.id.uploadClose;
      ImageView uploadClose = ViewBindings.findChildViewById(rootView, id);
      if (uploadClose == null) {
        break missingId;
      }

      id = R.id.uploadFileAction;
      LinearLayout uploadFileAction = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileAction == null) {
        break missingId;
      }

      id = R.id.uploadFileActionIcon;
      ImageView uploadFileActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileActionIcon == null) {
        break missingId;
      }

      // Example: if only uploadFolderAction is absent, the close, file-action and file-icon
      // lookups pass, the break here leaves id at R.id.uploadFolderAction, and the four image and
      // video lookups are skipped.
      id = R.id.uploadFolderAction;
      LinearLayout uploadFolderAction = ViewBindings.findChildViewById(rootView, id);
      if (uploadFolderAction == null) {
        break missingId;
      }

      id = R.id.uploadFolderActionIcon;
      ImageView uploadFolderActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadFolderActionIcon == null) {
        break missingId;
      }

      id = R.id.uploadImageAction;
      LinearLayout uploadImageAction = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageAction == null) {
        break missingId;
      }

      id = R.id.uploadImageActionIcon;
      ImageView uploadImageActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageActionIcon == null) {
        break missingId;
      }

      id = R.id.uploadVideoAction;
      LinearLayout uploadVideoAction = ViewBindings.findChildViewById(rootView, id);
      if (uploadVideoAction == null) {
        break missingId;
      }

      id = R.id.uploadVideoActionIcon;
      ImageView uploadVideoActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadVideoActionIcon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // of the passed tree is not a LinearLayout.
      return new DialogDndUploadBinding((LinearLayout) rootView, uploadClose, uploadFileAction,
          uploadFileActionIcon, uploadFolderAction, uploadFolderActionIcon, uploadImageAction,
          uploadImageActionIcon, uploadVideoAction, uploadVideoActionIcon);
    }
    // id holds the first missing view's id, and its full resource name goes into the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
