/*
 * Wraps the view_shotlab_sound_reference layout, whose root is itself a ShotlabImageAddView and
 * which exposes no child views. The inflate overloads delegate to bind, which only checks for null
 * and casts the root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.views.ShotlabImageAddView;
import com.bralalix.newstudios.R;

public final class ViewShotlabSoundReferenceBinding implements ViewBinding {
  @NonNull
  private final ShotlabImageAddView rootView;

  private ViewShotlabSoundReferenceBinding(@NonNull ShotlabImageAddView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShotlabImageAddView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShotlabSoundReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShotlabSoundReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its root. A true attachToParent
    // then needs a non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.view_shotlab_sound_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShotlabSoundReferenceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups happen here; a root that is not a ShotlabImageAddView throws
    // ClassCastException.
    return new ViewShotlabSoundReferenceBinding((ShotlabImageAddView) rootView);
  }
}
