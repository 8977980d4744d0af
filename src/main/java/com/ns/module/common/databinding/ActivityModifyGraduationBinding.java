/*
 * Wraps the activity_modify_graduation layout: a FrameLayout root with one required EditText. Both
 * inflate overloads inflate the layout and pass its root to bind. bind returns the binding when
 * the EditText is found and otherwise throws a NullPointerException carrying that id's resource
 * name.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityModifyGraduationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText modifyGraduationEdittext;

  /**
   * Private, so the EditText reference is always one that bind has already checked for null.
   */
  private ActivityModifyGraduationBinding(@NonNull FrameLayout rootView,
      @NonNull EditText modifyGraduationEdittext) {
    this.rootView = rootView;
    this.modifyGraduationEdittext = modifyGraduationEdittext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyGraduationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyGraduationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only provides layout params, and addView below attaches
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.activity_modify_graduation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyGraduationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Only one view is checked, so a failure here always reports modify_graduation_edittext.
      id = ResourceIds.Id.modify_graduation_edittext;
      EditText modifyGraduationEdittext = ViewBindings.findChildViewById(rootView, id);
      if (modifyGraduationEdittext == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityModifyGraduationBinding((FrameLayout) rootView, modifyGraduationEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
