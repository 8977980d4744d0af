/*
 * Binds the finished-upload content layout: a ConstraintLayout root with ten required children.
 * bind checks them in a fixed order. First come the audit, cover, length, private-image and title
 * views, then the cover-image, title-text, time, tag and status-icon views. The binding is
 * returned only when all ten exist. ItemUploadDoneLayoutBinding and
 * ItemUploadDoneEditLayoutBinding call this bind on their nested done_view, so this layout must
 * carry all ten ids for those rows to bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemUploadDoneContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView auditText;

  /**
   * The field has the RoundRectImageView type, so a view of another class under R.id.cover throws
   * ClassCastException during bind.
   */
  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView length;

  @NonNull
  public final ImageView privateImage;

  @NonNull
  public final TextView title;

  // Views of the draft box's row (draft.v2.upload.v.holder).
  @NonNull
  public final ImageView coverImage;

  /**
   * This is separate from title. The two come from different ids, R.id.title and R.id.title_text,
   * and both must be present.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tagText;

  /**
   * This view is required like the others; the last lookup in bind is for it, so it is the final
   * id that can appear in the error message.
   */
  @NonNull
  public final ImageView statusIcon;

  private ItemUploadDoneContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView auditText, @NonNull RoundRectImageView cover, @NonNull TextView length,
      @NonNull ImageView privateImage, @NonNull TextView title, @NonNull ImageView coverImage,
      @NonNull TextView titleText, @NonNull TextView timeText, @NonNull TextView tagText,
      @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.auditText = auditText;
    this.cover = cover;
    this.length = length;
    this.privateImage = privateImage;
    this.title = title;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.timeText = timeText;
    this.tagText = tagText;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadDoneContentLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Example: a layout that has only the first five ids passes every check down to title, then
    // breaks at cover_image, so the exception names R.id.cover_image.
    missingId: {
      id = R.id.audit_text;
      TextView auditText = ViewBindings.findChildViewById(rootView, id);
      if (auditText == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.private_image;
      ImageView privateImage = ViewBindings.findChildViewById(rootView, id);
      if (privateImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This second group is as mandatory as the first, so a layout that holds only the
      // audit-to-title views fails at this point.
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }
      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }
      // Arguments must follow the constructor's parameter order. Several neighbours share a type
      // (TextView or ImageView), so a swap would still compile but bind fields to the wrong views.
      return new ItemUploadDoneContentLayoutBinding((ConstraintLayout) rootView, auditText, cover,
          length, privateImage, title, coverImage, titleText, timeText, tagText, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemUploadDoneContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadDoneContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then bound. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_upload_done_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
