/*
 * Gives typed access to the account title segment layout: a FrameLayout root holding start, center
 * and end text views and start and end image views, exposed as final fields. Callers either
 * inflate the layout through one of the inflate methods, both of which end in bind, or pass an
 * already inflated view to bind directly. bind looks up each child by id in a fixed order and
 * builds the object only when all five are found, so every field is non-null on a returned
 * binding.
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

import com.bralalix.newstudios.R;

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

  private SegmentAccountTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView titleCenterTv,
      @NonNull ImageView titleEndIv, @NonNull TextView titleEndTv, @NonNull ImageView titleStartIv,
      @NonNull TextView titleStartTv) {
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
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params from it, and adding
   * is done separately below. With attachToParent true the parent must be non-null, since addView
   * is called on it directly.
   */
  @NonNull
  public static SegmentAccountTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.segment_account_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentAccountTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is overwritten before each lookup, so the order matters: if titleEndIv is missing, id
    // still holds R.id.title_end_iv when the block is left, and that resource name goes into the
    // exception message.
    missingId: {
      id = R.id.title_center_tv;
      TextView titleCenterTv = rootView.findViewById(id);
      if (titleCenterTv == null) {
        break missingId;
      }

      id = R.id.title_end_iv;
      ImageView titleEndIv = rootView.findViewById(id);
      if (titleEndIv == null) {
        break missingId;
      }

      id = R.id.title_end_tv;
      TextView titleEndTv = rootView.findViewById(id);
      if (titleEndTv == null) {
        break missingId;
      }

      id = R.id.title_start_iv;
      ImageView titleStartIv = rootView.findViewById(id);
      if (titleStartIv == null) {
        break missingId;
      }

      id = R.id.title_start_tv;
      TextView titleStartTv = rootView.findViewById(id);
      if (titleStartTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new SegmentAccountTitleBinding((FrameLayout) rootView, titleCenterTv, titleEndIv,
          titleEndTv, titleStartIv, titleStartTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
