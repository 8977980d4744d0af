/*
 * Binds a layout whose LinearLayout root holds a TextView and an EditText, exposed as
 * verificationCodeText and phoneEditText. inflate creates and optionally attaches the tree, then
 * calls bind, which can also wrap an existing tree. The two ids are checked in order, and the
 * first one missing makes bind throw an exception naming it.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class SectionVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from get_verification_code and typed as TextView, so only TextView methods are available
   * on it.
   */
  @NonNull
  public final TextView verificationCodeText;

  /**
   * Bound from phone_editext; the field name and the id are spelled differently, so search layouts
   * by the id.
   */
  @NonNull
  public final EditText phoneEditText;

  private SectionVerificationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView verificationCodeText, @NonNull EditText phoneEditText) {
    this.rootView = rootView;
    this.verificationCodeText = verificationCodeText;
    this.phoneEditText = phoneEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root; a null parent with attachToParent true
    // throws on addView below.
    View root = inflater.inflate(ResourceIds.Layout.section_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionVerificationCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up first, so when both views are missing the error names get_verification_code.
      id = ResourceIds.Id.get_verification_code;
      TextView verificationCodeText = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeText == null) {
        break missingId;
      }

      id = ResourceIds.Id.phone_editext;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new SectionVerificationCodeBinding((LinearLayout) rootView, verificationCodeText,
          phoneEditText);
    }
    // Converts the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
