/*
 * Binds the picture search-with-parameter layout. inflate yields a ConstraintLayout root, and bind
 * finds a title TextView and a FrameLayout container under it, in that order. If either is
 * missing, bind throws with that view's resource name instead of returning.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivitySearchPictureWithParamBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout to match the cast in bind; exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivitySearchPictureWithParamBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView centerTitle, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.centerTitle = centerTitle;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchPictureWithParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchPictureWithParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind gets the layout root itself, with parent only supplying
    // layout params.
    View root = inflater.inflate(R.layout.activity_search_picture_with_param, parent, false);
    // A true attachToParent needs a non-null parent, which is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchPictureWithParamBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If center_title is present but fragment_container is not, id equals R.id.fragment_container
    // when the break lands below.
    missingId: {
      id = R.id.center_title;
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySearchPictureWithParamBinding((ConstraintLayout) rootView, centerTitle,
          fragmentContainer);
    }
    // Reached only through a break; the resource name of the first missing id goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
