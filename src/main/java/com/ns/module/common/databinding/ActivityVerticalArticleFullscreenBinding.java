/*
 * Binds the fullscreen vertical-article layout, whose single required child is a frame container;
 * inflate builds the tree, and bind checks for the container before the private constructor stores
 * both views.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.CommonIds;
import com.bralalix.newstudios.views.FitFrameLayout;

public final class ActivityVerticalArticleFullscreenBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityVerticalArticleFullscreenBinding(@NonNull FitFrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerticalArticleFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerticalArticleFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters; attaching happens separately so bind gets
    // the layout root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(CommonIds.Layout.activity_vertical_article_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerticalArticleFullscreenBinding bind(@NonNull View rootView) {
    // The container view is required; if it is missing, the exception names its id.
    int id;
    missingId: {
      id = CommonIds.Id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a FitFrameLayout.
      return new ActivityVerticalArticleFullscreenBinding((FitFrameLayout) rootView,
          fragmentContainer);
    }
    // Reached only when the container lookup broke out, with id still holding its value, which
    // becomes the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
