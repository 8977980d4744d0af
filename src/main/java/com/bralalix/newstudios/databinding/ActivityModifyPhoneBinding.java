/*
 * Wraps the activity_modify_phone layout so callers reach its FrameLayout root and its one
 * verification-code EditText through fields instead of repeated lookups. Either inflate overload
 * builds the view tree and passes it to bind, which resolves the single required child and builds
 * the binding, or throws if that child is absent.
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

public final class ActivityModifyPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText verificationCodeEdit;

  private ActivityModifyPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull EditText verificationCodeEdit) {
    this.rootView = rootView;
    this.verificationCodeEdit = verificationCodeEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's own top view rather than the parent,
    // which is what bind needs; a true attachToParent requires a non-null parent, since addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.activity_modify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception then names.
    int id;
    missingId: {
      id = R.id.verification_code_edit;
      EditText verificationCodeEdit = rootView.findViewById(id);
      if (verificationCodeEdit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root class throws
      // ClassCastException here.
      return new ActivityModifyPhoneBinding((FrameLayout) rootView, verificationCodeEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
