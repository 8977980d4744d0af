/*
 * Binds the ten views of item_video_card_works_layout under a FrameLayout root to final fields,
 * matching the layout2 binding except that no Guideline is looked up. bind checks each id in order
 * and throws a NullPointerException with the first missing id's resource name. Otherwise the
 * private constructor stores all ten references, and both inflate overloads finish by calling
 * bind.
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

public final class ItemVideoCardWorksLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as RoundRectImageView, so the view with id cover must be of that class; an ordinary
   * ImageView there would make bind throw ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final TextView coverDuration;

  @NonNull
  public final ImageView coverK;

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

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned a
   * view.
   */
  private ItemVideoCardWorksLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull ImageView coverBadge,
      @NonNull TextView coverDuration, @NonNull ImageView coverK, @NonNull ImageView itemVideoArrow,
      @NonNull FrameLayout itemVideoBottomView, @NonNull TextView itemVideoCount,
      @NonNull TextView itemVideoShare, @NonNull TextView itemVideoTimer,
      @NonNull TextView itemVideoTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.coverDuration = coverDuration;
    this.coverK = coverK;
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
  public static ItemVideoCardWorksLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the code after the labeled block can report the one
    // that failed.
    int id;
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

      // Uses the camelCase id coverDuration, shared with the layout2 binding; the layout must keep
      // exactly that name.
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

      // Success path: all ten lookups return views, the root is cast to FrameLayout, and the
      // instance is returned without reaching the throw.
      return new ItemVideoCardWorksLayoutBinding((FrameLayout) rootView, cover, coverBadge,
          coverDuration, coverK, itemVideoArrow, itemVideoBottomView, itemVideoCount, itemVideoShare,
          itemVideoTimer, itemVideoTitle);
    }
    // Runs only after a break; getResourceName turns the numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemVideoCardWorksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root's own layout_ attributes have no parent to build params
    // from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardWorksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_card_works_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
