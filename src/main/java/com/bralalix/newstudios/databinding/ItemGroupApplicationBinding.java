/*
 * Binds the group application item layout, whose root is a ConstraintLayout, to typed references
 * for its seven required child views. Both inflate overloads delegate to bind, which finds each
 * child by ID inside a labeled block. The first missing child exits the block, and its resource
 * name is reported in a NullPointerException. Only a complete set of views yields a binding, whose
 * fields are final and non-null.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public final class ItemGroupApplicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final LinearLayout applicationActions;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView refuse;

  @NonNull
  public final TextView status;

  /**
   * Private so that instances exist only after bind has checked every view.
   */
  private ItemGroupApplicationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accept,
      @NonNull LinearLayout applicationActions, @NonNull CircleImageView avatar,
      @NonNull TextView message, @NonNull TextView name, @NonNull TextView refuse,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.accept = accept;
    this.applicationActions = applicationActions;
    this.avatar = avatar;
    this.message = message;
    this.name = name;
    this.refuse = refuse;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflated view, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.item_group_application, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupApplicationBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this block jumps to the error path below, with id still holding the ID that
    // was not found.
    missingId: {
      // Lookups run in a fixed order. If both accept and status are absent, only accept is
      // reported.
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, R.id.accept);
      if (accept == null) {
        break missingId;
      }

      id = R.id.application_actions;
      LinearLayout applicationActions = ViewBindings.findChildViewById(rootView, R.id.application_actions);
      if (applicationActions == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.refuse;
      TextView refuse = ViewBindings.findChildViewById(rootView, R.id.refuse);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, R.id.status);
      if (status == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ItemGroupApplicationBinding((ConstraintLayout) rootView, accept,
          applicationActions, avatar, message, name, refuse, status);
    }
    // Converts the last ID that was tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
