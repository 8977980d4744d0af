/*
 * Gives typed access to R.layout.activity_group_convention. inflate builds the tree and passes its
 * root to bind, which requires one child, convention_text, and stores it together with the root
 * FrameLayout. If that child is absent, bind throws a NullPointerException naming the id instead
 * of returning a binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityGroupConventionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView conventionText;

  private ActivityGroupConventionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView conventionText) {
    this.rootView = rootView;
    this.conventionText = conventionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupConventionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupConventionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout parameters
    // while the call still returns the layout's own root. The next step does any attaching, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_convention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupConventionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.convention_text;
      TextView conventionText = ViewBindings.findChildViewById(rootView, id);
      if (conventionText == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout; otherwise this cast throws ClassCastException.
      return new ActivityGroupConventionBinding((FrameLayout) rootView, conventionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
