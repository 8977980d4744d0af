/*
 * Binds the modify_graduation layout, a FrameLayout root holding one EditText, to typed fields.
 * inflate loads R.layout.activity_modify_graduation and delegates to bind. bind finds the EditText
 * by id and throws NullPointerException with the id's resource name if it is missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ActivityModifyGraduationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by R.id.modify_graduation_edittext. A view with that id that is not an EditText
   * throws ClassCastException in bind.
   */
  @NonNull
  public final EditText graduationEditText;

  private ActivityModifyGraduationBinding(@NonNull FrameLayout rootView,
      @NonNull EditText graduationEditText) {
    this.rootView = rootView;
    this.graduationEditText = graduationEditText;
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
    // The parent, when given, only supplies LayoutParams here. Attaching happens through addView
    // so the returned root is the inflated view. A true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_modify_graduation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyGraduationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.modify_graduation_edittext;
      EditText graduationEditText = rootView.findViewById(id);
      if (graduationEditText == null) {
        break missingId;
      }

      // Reached only after the lookup succeeds. The cast still throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityModifyGraduationBinding((FrameLayout) rootView, graduationEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
