/*
 * Binds the account title segment layout: a FrameLayout root holding a centred title text plus an
 * image and a text on each of the start and end sides. Both inflate overloads end in bind, and
 * bind also accepts a tree inflated elsewhere. bind resolves the five children once and keeps them
 * in final fields, so later access needs no lookups.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.ResourceIds;

public final class SegmentAccountTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleCenterTv;

  @NonNull
  public final ImageView titleEndIv;

  @NonNull
  public final TextView titleEndTv;

  @NonNull
  public final ImageView titleStartIv;

  @NonNull
  public final TextView titleStartTv;

  private SegmentAccountTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleCenterTv, @NonNull ImageView titleEndIv, @NonNull TextView titleEndTv,
      @NonNull ImageView titleStartIv, @NonNull TextView titleStartTv) {
    this.rootView = rootView;
    this.titleCenterTv = titleCenterTv;
    this.titleEndIv = titleEndIv;
    this.titleEndTv = titleEndTv;
    this.titleStartIv = titleStartIv;
    this.titleStartTv = titleStartTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentAccountTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached, and its layout attributes have no container to turn
    // them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentAccountTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns this layout's root rather than the parent,
    // which is what bind needs. The parent still shapes the layout params, and attaching is done
    // by hand below, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.segment_account_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentAccountTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.Id.title_center_tv;
      TextView titleCenterTv = ViewBindings.findChildViewById(rootView, id);
      if (titleCenterTv == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_end_iv;
      ImageView titleEndIv = ViewBindings.findChildViewById(rootView, id);
      if (titleEndIv == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_end_tv;
      TextView titleEndTv = ViewBindings.findChildViewById(rootView, id);
      if (titleEndTv == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_start_iv;
      ImageView titleStartIv = ViewBindings.findChildViewById(rootView, id);
      if (titleStartIv == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_start_tv;
      TextView titleStartTv = ViewBindings.findChildViewById(rootView, id);
      if (titleStartTv == null) {
        break missingId;
      }

      // Reached only after all five children were found. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new SegmentAccountTitleBinding((FrameLayout) rootView, titleCenterTv, titleEndIv,
          titleEndTv, titleStartIv, titleStartTv);
    }
    // The id variable still holds the id of the first failed lookup. getResourceName turns it into
    // a package:type/entry name, so a missing end text gives a message naming title_end_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
