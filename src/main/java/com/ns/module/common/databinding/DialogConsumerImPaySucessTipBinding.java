/*
 * Holds typed references to the title, description and ok text views of a dialog layout whose root
 * is a ConstraintLayout. inflate creates the tree and delegates to bind. bind resolves each child
 * by ID in turn and returns the holder only when all three exist; otherwise it throws.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * Generated Binding class for dialog_consumer_im_pay_sucess_tip.xml
 */
public final class DialogConsumerImPaySucessTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  private DialogConsumerImPaySucessTipBinding(@NonNull ConstraintLayout root,
      @NonNull TextView description, @NonNull TextView ok, @NonNull TextView title) {
    this.root = root;
    this.description = description;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogConsumerImPaySucessTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConsumerImPaySucessTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so a given parent only supplies layout params. The manual
    // addView below needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_consumer_im_pay_sucess_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConsumerImPaySucessTipBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still set to the ID just
    // searched, so later lookups are skipped.
    missingId: {
      id = ResourceIds.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast fails with ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogConsumerImPaySucessTipBinding((ConstraintLayout) rootView, description, ok,
          title);
    }
    // For a missing ok view, the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
