/*
 * Binds the send code screen, whose root is a FitFrameLayout holding a verification code input, a
 * tip text and a title text. inflate creates the views and passes the root to bind, which finds
 * the three children in order and throws naming the first one missing.
 */
package com.ns.module.account.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.account.login.LoginResources;
import com.bralalix.newstudios.views.FitFrameLayout;
import com.ns.module.common.views.verify.VerificationCodeEditText;

public final class ActivityAccountSendCode2Binding implements ViewBinding {
  @NonNull
  private final FitFrameLayout root;

  /**
   * Same object as root: the layout's root view is also exposed under this public name.
   */
  @NonNull
  public final FitFrameLayout rootLayout;

  @NonNull
  public final VerificationCodeEditText codeInput;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  private ActivityAccountSendCode2Binding(@NonNull FitFrameLayout root,
      @NonNull FitFrameLayout rootLayout,
      @NonNull VerificationCodeEditText codeInput, @NonNull TextView tipText,
      @NonNull TextView titleText) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.codeInput = codeInput;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAccountSendCode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSendCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding by hand afterwards means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(LoginResources.layout.activity_account_send_code_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSendCode2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself fills rootLayout, so no lookup is needed; the cast throws
      // ClassCastException if the layout's root is not a FitFrameLayout.
      FitFrameLayout rootLayout = (FitFrameLayout) rootView;

      id = LoginResources.id.input;
      VerificationCodeEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = LoginResources.id.tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = LoginResources.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the private root returned by getRoot and once as the
      // public field.
      return new ActivityAccountSendCode2Binding(rootLayout, rootLayout, codeInput, tipText,
          titleText);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
