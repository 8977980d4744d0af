/*
 * Binds the fragment_me3 layout: a FrameLayout root holding a child FrameLayout container and an
 * upload image view. inflate creates the tree and passes its root to bind, which requires both
 * children and throws with the first missing one.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class FragmentMe3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView homeUploadPublicView;

  private FragmentMe3Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView homeUploadPublicView) {
    this.root = rootView;
    this.fragmentContainer = fragmentContainer;
    this.homeUploadPublicView = homeUploadPublicView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMe3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMe3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_me3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMe3Binding bind(@NonNull View rootView) {
    // On failure, id names the view that was not found.
    int id;
    missingId: {
      // fragment_container is searched below the root, so the root itself does not satisfy this
      // lookup even if it carried the same id.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
      if (fragmentContainer == null) {
        id = R.id.fragment_container;
        break missingId;
      }

      ImageView homeUploadPublicView = ViewBindings.findChildViewById(rootView, R.id.home_upload_public_view);
      if (homeUploadPublicView == null) {
        id = R.id.home_upload_public_view;
        break missingId;
      }

      // Only reached once both lookups succeed; the cast fails with ClassCastException if the
      // layout's top view is not a FrameLayout.
      return new FragmentMe3Binding((FrameLayout) rootView, fragmentContainer, homeUploadPublicView);
    }
    // If fragment_container is missing, the image view is never looked up, so the message reports
    // only fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
