/*
 * Wraps the activity_modify_phone layout: a FrameLayout root with one required EditText. inflate
 * builds the tree and calls bind, which either returns the binding or throws a
 * NullPointerException naming the missing id.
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

public final class ActivityModifyPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once from the view bind found, and never reassigned.
   */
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
    // Detached inflate: the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only yields layout params at inflation; attaching is done by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.activity_modify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // As the only lookup, a failure here always reports verification_code_edit in the exception
      // text.
      id = ResourceIds.Id.verification_code_edit;
      EditText verificationCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeEdit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout.
      return new ActivityModifyPhoneBinding((FrameLayout) rootView, verificationCodeEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
