/*
 * Holds typed references to the register screen's FrameLayout root and its eight required
 * children: four TextViews, two EditTexts, a ScrollView and an ImageView. The inflate overloads
 * create the view tree from the layout resource and delegate to bind. bind checks each id in turn
 * and builds the instance only when none is missing. Because the fields are final and filled once,
 * callers read the views directly instead of repeating lookups.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clickAccept;

  /**
   * Typed as TextView, so the layout element under R.id.register must be a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView register;

  @NonNull
  public final EditText registerNick;

  @NonNull
  public final TextView registerTitle;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ImageView selectorAccept;

  @NonNull
  public final TextView userProtocols;

  /**
   * Both EditTexts are required: bind throws if this id is absent, even when every other view is
   * present.
   */
  @NonNull
  public final EditText verificationCodeEdit;

  /**
   * Arguments arrive in the same order as the fields; several share the TextView type, so their
   * order must match bind's call exactly.
   */
  private ActivityRegisterBinding(@NonNull FrameLayout rootView, @NonNull TextView clickAccept,
      @NonNull TextView register, @NonNull EditText registerNick, @NonNull TextView registerTitle,
      @NonNull ScrollView scrollContainer, @NonNull ImageView selectorAccept,
      @NonNull TextView userProtocols, @NonNull EditText verificationCodeEdit) {
    this.rootView = rootView;
    this.clickAccept = clickAccept;
    this.register = register;
    this.registerNick = registerNick;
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
    // The parent supplies layout params during inflation, while attaching is left to the check
    // below; passing true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if click_accept, register and register_nick are found but register_title is not, id
    // is R.id.register_title at the break and the exception names it.
    missingId: {
      id = R.id.click_accept;
      TextView clickAccept = rootView.findViewById(id);
      if (clickAccept == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = rootView.findViewById(id);
      if (register == null) {
        break missingId;
      }

      id = R.id.register_nick;
      EditText registerNick = rootView.findViewById(id);
      if (registerNick == null) {
        break missingId;
      }

      id = R.id.register_title;
      TextView registerTitle = rootView.findViewById(id);
      if (registerTitle == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.selector_accept;
      ImageView selectorAccept = rootView.findViewById(id);
      if (selectorAccept == null) {
        break missingId;
      }

      id = R.id.user_protocols;
      TextView userProtocols = rootView.findViewById(id);
      if (userProtocols == null) {
        break missingId;
      }

      id = R.id.verification_code_edit;
      EditText verificationCodeEdit = rootView.findViewById(id);
      if (verificationCodeEdit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a FrameLayout subclass also passes.
      return new ActivityRegisterBinding((FrameLayout) rootView, clickAccept, register, registerNick,
          registerTitle, scrollContainer, selectorAccept, userProtocols, verificationCodeEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
