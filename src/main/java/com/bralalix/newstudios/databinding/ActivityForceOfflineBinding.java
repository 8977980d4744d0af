/*
 * Wraps the activity_force_offline layout, whose root is a ConstraintLayout and from which this
 * binding looks up no child views by id. inflate builds the tree, and bind only checks the root
 * for null and casts it, so any root of that type succeeds.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ActivityForceOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private ActivityForceOfflineBinding(@NonNull ConstraintLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityForceOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForceOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachment is done by hand afterwards and needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.activity_force_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForceOfflineBinding bind(@NonNull View rootView) {
    // Fails fast with the message rootView. The cast below then throws ClassCastException if the
    // root is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityForceOfflineBinding((ConstraintLayout) rootView);
  }
}
