/*
 * Binds the large-avatar layout, a RelativeLayout root holding a single zoomable image view.
 * inflate reads the layout, optionally attaches it, and passes the root to bind, which resolves
 * the image view or throws a NullPointerException naming its ID.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jsibbold.zoomage.ZoomageView;
import com.ns.module.common.ResourceIds;

public final class ActivityLargeAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ZoomageView largeAvatarImageView;

  private ActivityLargeAvatarBinding(@NonNull RelativeLayout root,
      @NonNull ZoomageView largeAvatarImageView) {
    this.root = root;
    this.largeAvatarImageView = largeAvatarImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLargeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLargeAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated view as the returned root, which bind
    // requires; the parent, if any, only supplies layout params.
    View root = inflater.inflate(ResourceIds.layout.activity_large_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLargeAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is stored before the lookup so the error path below can turn it back into a
      // resource name if the view is absent.
      id = ResourceIds.id.large_avatar_iamgeview;
      ZoomageView largeAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (largeAvatarImageView == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if bind is given a root of
      // another type, even when the image view was found.
      return new ActivityLargeAvatarBinding((RelativeLayout) rootView, largeAvatarImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
