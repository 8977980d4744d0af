/*
 * Wraps the fragment_me_container layout, whose root FrameLayout is itself the only bound view.
 * bind does no child lookups. It casts the root and stores it as both root and fragmentContainer,
 * so both fields refer to the same object.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class FragmentMeContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout fragmentContainer;

  private FragmentMeContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.root = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_me_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeContainerBinding bind(@NonNull View rootView) {
    // This check is explicit despite the @NonNull annotation, since the annotation alone does not
    // stop a null argument at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id happens, so any FrameLayout root is accepted; a root of another type fails
    // with ClassCastException.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new FragmentMeContainerBinding((FrameLayout) rootView, fragmentContainer);
  }
}
