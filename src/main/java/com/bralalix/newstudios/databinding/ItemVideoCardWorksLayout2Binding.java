/*
 * Binds the views of item_video_card_works_layout2, whose root is a FrameLayout, to final fields.
 * bind looks up eleven children by id: a RoundRectImageView, three ImageViews, five TextViews, a
 * Guideline and a FrameLayout. It passes them with the root to the private constructor, and the
 * first missing id ends the lookup with a NullPointerException that names it. Both inflate
 * overloads end in bind, so the same check guards every instance.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemVideoCardWorksLayout2Binding implements ViewBinding {
  /**
   * The root here is a FrameLayout; bind casts to that type and getRoot returns it with that
   * narrower type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final TextView coverDuration;

  @NonNull
  public final ImageView coverK;

  /**
   * A Guideline draws nothing, yet it is required like any other child, so the layout must keep it
   * under this id or bind fails.
   */
  @NonNull
  public final Guideline gCenterX;

  @NonNull
  public final ImageView itemVideoArrow;

  @NonNull
  public final FrameLayout itemVideoBottomView;

  @NonNull
  public final TextView itemVideoCount;

  @NonNull
  public final TextView itemVideoShare;

  @NonNull
  public final TextView itemVideoTimer;

  @NonNull
  public final TextView itemVideoTitle;

  private ItemVideoCardWorksLayout2Binding(@NonNull FrameLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull ImageView coverBadge,
      @NonNull TextView coverDuration, @NonNull ImageView coverK, @NonNull Guideline gCenterX,
      @NonNull ImageView itemVideoArrow, @NonNull FrameLayout itemVideoBottomView,
      @NonNull TextView itemVideoCount, @NonNull TextView itemVideoShare,
      @NonNull TextView itemVideoTimer, @NonNull TextView itemVideoTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.coverDuration = coverDuration;
    this.coverK = coverK;
    this.gCenterX = gCenterX;
    this.itemVideoArrow = itemVideoArrow;
    this.itemVideoBottomView = itemVideoBottomView;
    this.itemVideoCount = itemVideoCount;
    this.itemVideoShare = itemVideoShare;
    this.itemVideoTimer = itemVideoTimer;
    this.itemVideoTitle = itemVideoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCardWorksLayout2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order; when several ids are missing, only the first in this sequence is
    // reported.
    missingId: {
      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_badge;
      ImageView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      // This id is camelCase while its neighbours use underscores; the lookup uses
      // R.id.coverDuration exactly, so renaming it in the layout to another form would make bind
      // throw.
      id = R.id.coverDuration;
      TextView coverDuration = ViewBindings.findChildViewById(rootView, id);
      if (coverDuration == null) {
        break missingId;
      }

      id = R.id.cover_k;
      ImageView coverK = ViewBindings.findChildViewById(rootView, id);
      if (coverK == null) {
        break missingId;
      }

      id = R.id.g_center_x;
      // Example: with cover through cover_k present and g_center_x missing, id holds
      // R.id.g_center_x at the break, and the exception message ends with that name.
      Guideline gCenterX = ViewBindings.findChildViewById(rootView, id);
      if (gCenterX == null) {
        break missingId;
      }

      id = R.id.item_video_arrow;
      ImageView itemVideoArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoArrow == null) {
        break missingId;
      }

      id = R.id.item_video_bottom_view;
      FrameLayout itemVideoBottomView = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoBottomView == null) {
        break missingId;
      }

      id = R.id.item_video_count;
      TextView itemVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoCount == null) {
        break missingId;
      }

      id = R.id.item_video_share;
      TextView itemVideoShare = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoShare == null) {
        break missingId;
      }

      id = R.id.item_video_timer;
      TextView itemVideoTimer = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTimer == null) {
        break missingId;
      }

      id = R.id.item_video_title;
      TextView itemVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitle == null) {
        break missingId;
      }

      return new ItemVideoCardWorksLayout2Binding((FrameLayout) rootView, cover, coverBadge,
          coverDuration, coverK, gCenterX, itemVideoArrow, itemVideoBottomView, itemVideoCount,
          itemVideoShare, itemVideoTimer, itemVideoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets an instance with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemVideoCardWorksLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardWorksLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only shapes layout params; attachment, when requested, happens next
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video_card_works_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
