/*
 * Binds the activity_test_home layout, whose root is a FrameLayout holding one child FrameLayout
 * with id container. Both inflate overloads inflate the layout and pass its root to bind. Bind
 * finds the child and builds the binding, or throws when the child is absent.
 */
package com.ns.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.home.R;

/**
 * A view binding for layout activity_test_home.
 */
public final class ActivityTestHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  private ActivityTestHomeBinding(@NonNull final FrameLayout root,
      @NonNull final FrameLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTestHomeBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestHomeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the layout's own root, not the parent.
    // Attaching is then done by hand, which needs a non-null parent whenever attachToParent is
    // true.
    final View root = inflater.inflate(R.layout.activity_test_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestHomeBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error path below, which
    // reports the missing id by its resource name.
    missingId: {
      id = R.id.container;
      final FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      // The cast requires the given root to be a FrameLayout itself; any other view type throws
      // ClassCastException.
      return new ActivityTestHomeBinding((FrameLayout) rootView, container);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
