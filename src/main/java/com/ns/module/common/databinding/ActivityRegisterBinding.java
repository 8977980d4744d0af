/*
 * Binds the activity_register layout: a FrameLayout root holding EditTexts, TextViews, an
 * ImageView, a ScrollView and one included divider that gets its own nested Grey7DividerBinding.
 * Both inflate overloads end in bind, which looks up each required child in field order, wraps the
 * divider through Grey7DividerBinding.bind as soon as it is found, and calls the private
 * constructor only when all nine are present. A missing child aborts with a NullPointerException
 * naming the first absent id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clickAccept;

  @NonNull
  public final TextView register;

  @NonNull
  public final EditText registerNick;

  /**
   * Holds the binding built from the included view, not the view itself.
   */
  @NonNull
  public final Grey7DividerBinding registerNickDivider;

  @NonNull
  public final TextView registerTitle;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ImageView selectorAccept;

  @NonNull
  public final TextView userProtocols;

  @NonNull
  public final EditText verificationCodeEdit;

  private ActivityRegisterBinding(@NonNull FrameLayout rootView, @NonNull TextView clickAccept,
      @NonNull TextView register, @NonNull EditText registerNick,
      @NonNull Grey7DividerBinding registerNickDivider, @NonNull TextView registerTitle,
      @NonNull ScrollView scrollContainer, @NonNull ImageView selectorAccept,
      @NonNull TextView userProtocols, @NonNull EditText verificationCodeEdit) {
    this.rootView = rootView;
    this.clickAccept = clickAccept;
    this.register = register;
    this.registerNick = registerNick;
    this.registerNickDivider = registerNickDivider;
    this.registerTitle = registerTitle;
    this.scrollContainer = scrollContainer;
    this.selectorAccept = selectorAccept;
    this.userProtocols = userProtocols;
    this.verificationCodeEdit = verificationCodeEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent because parent.addView is called on it
    // directly. When parent is given, it also supplies layout params during inflation even without
    // attaching.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.click_accept;
      TextView clickAccept = ViewBindings.findChildViewById(rootView, id);
      if (clickAccept == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.register_nick;
      EditText registerNick = ViewBindings.findChildViewById(rootView, id);
      if (registerNick == null) {
        break missingId;
      }

      id = R.id.register_nick_divider;
      // Looked up as a plain View because only its id is needed here; the typed wrapping happens
      // in the next step.
      View registerNickDivider = ViewBindings.findChildViewById(rootView, id);
      if (registerNickDivider == null) {
        break missingId;
      }
      // Wrapping right after the null check means any exception from Grey7DividerBinding.bind
      // surfaces before the remaining five lookups run, and it propagates as is instead of going
      // through the missingId message below.
      Grey7DividerBinding binding_registerNickDivider = Grey7DividerBinding.bind(registerNickDivider);

      id = R.id.register_title;
      TextView registerTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.selector_accept;
      ImageView selectorAccept = ViewBindings.findChildViewById(rootView, id);
      if (selectorAccept == null) {
        break missingId;
      }

      id = R.id.user_protocols;
      TextView userProtocols = ViewBindings.findChildViewById(rootView, id);
      if (userProtocols == null) {
        break missingId;
      }

      id = R.id.verification_code_edit;
      EditText verificationCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeEdit == null) {
        break missingId;
      }

      // The constructor receives binding_registerNickDivider, not the raw View found above.
      // Casting rootView to FrameLayout fails with ClassCastException if bind is given a tree with
      // another root type.
      return new ActivityRegisterBinding((FrameLayout) rootView, clickAccept, register,
          registerNick, binding_registerNickDivider, registerTitle, scrollContainer,
          selectorAccept, userProtocols, verificationCodeEdit);
    }
    // Example: if user_protocols is missing, the seven earlier lookups succeed, id holds
    // R.id.user_protocols, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
