/*
 * Wraps the activity_test_edu layout, whose FrameLayout root must contain a FrameLayout child with
 * id container. inflate builds the tree, and bind checks for that child and throws
 * NullPointerException with its resource name if it is absent.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.edu.R;

public final class ActivityTestEduBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  private ActivityTestEduBinding(@NonNull FrameLayout root, @NonNull FrameLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTestEduBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestEduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root itself is returned; attaching, when asked for, happens
    // on the next lines.
    View root = inflater.inflate(R.layout.activity_test_edu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestEduBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error code can name the id that failed.
    int id;
    missingId: {
      id = R.id.container;
      // Searches only below rootView, so a root that itself has id container does not count.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ActivityTestEduBinding((FrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
