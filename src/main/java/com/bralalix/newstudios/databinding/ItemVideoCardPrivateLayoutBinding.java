/*
 * Binds the item_video_card_private_layout layout to six required children under a FrameLayout
 * root: a RoundRectImageView cover, four TextViews and an ImageView. No included sub-layouts are
 * involved. inflate creates the tree and passes the root to bind. bind resolves each id in order
 * and builds the instance, or reports the first absent id in a NullPointerException.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemVideoCardPrivateLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * The field is typed as RoundRectImageView from the imported views library; a plain ImageView at
   * this id fails in bind with a ClassCastException.
   */
  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView coverDuration;

  @NonNull
  public final ImageView itemVideoArrow;

  @NonNull
  public final TextView itemVideoShareStatus;

  @NonNull
  public final TextView itemVideoTimerAndSize;

  @NonNull
  public final TextView itemVideoTitle;

  private ItemVideoCardPrivateLayoutBinding(@NonNull FrameLayout root,
      @NonNull RoundRectImageView cover, @NonNull TextView coverDuration,
      @NonNull ImageView itemVideoArrow, @NonNull TextView itemVideoShareStatus,
      @NonNull TextView itemVideoTimerAndSize, @NonNull TextView itemVideoTitle) {
    this.root = root;
    this.cover = cover;
    this.coverDuration = coverDuration;
    this.itemVideoArrow = itemVideoArrow;
    this.itemVideoShareStatus = itemVideoShareStatus;
    this.itemVideoTimerAndSize = itemVideoTimerAndSize;
    this.itemVideoTitle = itemVideoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoCardPrivateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardPrivateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is used only for layout params.
    View root = inflater.inflate(R.layout.item_video_card_private_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardPrivateLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    // Checks run cover, coverDuration, item_video_arrow, item_video_share_status,
    // item_video_timer_and_size, item_video_title; if only the share status view is missing, id
    // equals R.id.item_video_share_status after the break.
    missingId: {
      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The id is named coverDuration in camel case, unlike the other ids, and the layout must use
      // exactly that name.
      id = R.id.coverDuration;
      TextView coverDuration = ViewBindings.findChildViewById(rootView, id);
      if (coverDuration == null) {
        break missingId;
      }

      id = R.id.item_video_arrow;
      ImageView itemVideoArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoArrow == null) {
        break missingId;
      }

      id = R.id.item_video_share_status;
      TextView itemVideoShareStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoShareStatus == null) {
        break missingId;
      }

      id = R.id.item_video_timer_and_size;
      TextView itemVideoTimerAndSize = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTimerAndSize == null) {
        break missingId;
      }

      id = R.id.item_video_title;
      TextView itemVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemVideoCardPrivateLayoutBinding((FrameLayout) rootView, cover, coverDuration,
          itemVideoArrow, itemVideoShareStatus, itemVideoTimerAndSize, itemVideoTitle);
    }
    // The resource name of the failing id is read from the root's own Resources and put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
