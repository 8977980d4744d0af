/*
 * Typed access to the large-avatar layout: a RelativeLayout root holding one ZoomageView for the
 * image. inflate builds the tree from R.layout.activity_large_avatar and passes the root to bind.
 * bind finds the image view by id and returns the root and the view together, or throws, naming
 * the id if it is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jsibbold.zoomage.ZoomageView;
import com.bralalix.newstudios.R;

public final class ActivityLargeAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ZoomageView largeAvatarImageView;

  private ActivityLargeAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull ZoomageView largeAvatarImageView) {
    this.rootView = rootView;
    this.largeAvatarImageView = largeAvatarImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLargeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLargeAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root; the parent, if any, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.activity_large_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLargeAvatarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.large_avatar_iamgeview;
      ZoomageView largeAvatarImageView = rootView.findViewById(id);
      if (largeAvatarImageView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityLargeAvatarBinding((RelativeLayout) rootView, largeAvatarImageView);
    }
    // Only large_avatar_iamgeview can be absent at this point, so that is the id the message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
