/*
 * Wraps the upload_selected_dialog layout in an object that exposes each of its required child
 * views as a final field. inflate() creates the view tree, optionally adds it to a parent, and
 * always hands it to bind(). bind() resolves the children one id at a time and builds the binding
 * only when every lookup succeeds. When a lookup fails, it stops at the first missing view and
 * throws with that view's resource name. The layout's root must be a LinearLayout, and that root
 * is also exposed as the container field.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

/**
 * A view binding for the {@code upload_selected_dialog.xml} layout resource.
 */
public final class UploadSelectedDialogBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout dialogShareCancel;

  @NonNull
  public final ImageView uploadPrivateVideoIcon;

  @NonNull
  public final TextView uploadPrivateVideoSubtitle;

  @NonNull
  public final TextView uploadPrivateVideoTitle;

  @NonNull
  public final ImageView uploadPrivateVideoView;

  @NonNull
  public final ImageView uploadPublicArticleIcon;

  @NonNull
  public final TextView uploadPublicArticleSubtitle;

  @NonNull
  public final TextView uploadPublicArticleTitle;

  @NonNull
  public final ImageView uploadPublicArticleView;

  /**
   * Refers to the same object as rootView, because the layout's root view carries this container's
   * id.
   */
  @NonNull
  public final LinearLayout uploadSelectedContainer;

  private UploadSelectedDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dialogShareCancel, @NonNull ImageView uploadPrivateVideoIcon,
      @NonNull TextView uploadPrivateVideoSubtitle, @NonNull TextView uploadPrivateVideoTitle,
      @NonNull ImageView uploadPrivateVideoView, @NonNull ImageView uploadPublicArticleIcon,
      @NonNull TextView uploadPublicArticleSubtitle, @NonNull TextView uploadPublicArticleTitle,
      @NonNull ImageView uploadPublicArticleView, @NonNull LinearLayout uploadSelectedContainer) {
    this.rootView = rootView;
    this.dialogShareCancel = dialogShareCancel;
    this.uploadPrivateVideoIcon = uploadPrivateVideoIcon;
    this.uploadPrivateVideoSubtitle = uploadPrivateVideoSubtitle;
    this.uploadPrivateVideoTitle = uploadPrivateVideoTitle;
    this.uploadPrivateVideoView = uploadPrivateVideoView;
    this.uploadPublicArticleIcon = uploadPublicArticleIcon;
    this.uploadPublicArticleSubtitle = uploadPublicArticleSubtitle;
    this.uploadPublicArticleTitle = uploadPublicArticleTitle;
    this.uploadPublicArticleView = uploadPublicArticleView;
    this.uploadSelectedContainer = uploadSelectedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadSelectedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadSelectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the call returns the layout's own root rather than the
    // parent, then attaches by hand below. Passing attachToParent as true therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.upload_selected_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadSelectedDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the return, so execution
    // reaches the throw below only when a required child is missing.
    missingId: {
      id = R.id.dialog_share_cancel;
      // Searches only among rootView's descendants and returns null when no view has the id.
      FrameLayout dialogShareCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareCancel == null) {
        break missingId;
      }

      id = R.id.upload_private_video_icon;
      ImageView uploadPrivateVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadPrivateVideoIcon == null) {
        break missingId;
      }

      id = R.id.upload_private_video_subtitle;
      TextView uploadPrivateVideoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadPrivateVideoSubtitle == null) {
        break missingId;
      }

      id = R.id.upload_private_video_title;
      TextView uploadPrivateVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadPrivateVideoTitle == null) {
        break missingId;
      }

      id = R.id.upload_private_video_view;
      ImageView uploadPrivateVideoView = ViewBindings.findChildViewById(rootView, id);
      if (uploadPrivateVideoView == null) {
        break missingId;
      }

      id = R.id.upload_public_article_icon;
      ImageView uploadPublicArticleIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadPublicArticleIcon == null) {
        break missingId;
      }

      id = R.id.upload_public_article_subtitle;
      TextView uploadPublicArticleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadPublicArticleSubtitle == null) {
        break missingId;
      }

      id = R.id.upload_public_article_title;
      TextView uploadPublicArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadPublicArticleTitle == null) {
        break missingId;
      }

      id = R.id.upload_public_article_view;
      ImageView uploadPublicArticleView = ViewBindings.findChildViewById(rootView, id);
      if (uploadPublicArticleView == null) {
        break missingId;
      }

      // No lookup is needed here because the root is itself the container. The cast requires the
      // inflated root to be a LinearLayout.
      LinearLayout uploadSelectedContainer = (LinearLayout) rootView;

      return new UploadSelectedDialogBinding((LinearLayout) rootView, dialogShareCancel,
          uploadPrivateVideoIcon, uploadPrivateVideoSubtitle, uploadPrivateVideoTitle,
          uploadPrivateVideoView, uploadPublicArticleIcon, uploadPublicArticleSubtitle,
          uploadPublicArticleTitle, uploadPublicArticleView, uploadSelectedContainer);
    }
    // For example, if the first three lookups succeed and upload_private_video_title is absent, id
    // still holds that title's id. The message then ends with a name in the form
    // package:id/upload_private_video_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
