/*
 * Binds the ad item of the video-detail screen, whose ConstraintLayout root must contain one
 * ImageView cover; both inflate overloads finish in bind, which throws a NullPointerException
 * naming the id if the cover is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemVideoDetailAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemVideoDetailAdCover;

  private ItemVideoDetailAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemVideoDetailAdCover) {
    this.rootView = rootView;
    this.itemVideoDetailAdCover = itemVideoDetailAdCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout attributes on the root are not turned
   * into layout params.
   */
  @NonNull
  public static ItemVideoDetailAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_detail_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailAdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // With a single lookup the block has one exit, but id still names the cover when the break is
    // taken.
    missingId: {
      id = R.id.item_video_detail_ad_cover;
      ImageView itemVideoDetailAdCover = (ImageView) rootView.findViewById(id);
      if (itemVideoDetailAdCover == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ItemVideoDetailAdBinding((ConstraintLayout) rootView, itemVideoDetailAdCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
