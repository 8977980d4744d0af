/*
 * Gives typed access to the dialog_dnd_vip layout's two TextViews, vipConfirm and vipMessage, by
 * the same inflate-then-bind path. bind finds both by id and either wraps them with the
 * LinearLayout root or throws a NullPointerException naming the first one missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogDndVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vipConfirm;

  @NonNull
  public final TextView vipMessage;

  private DialogDndVipBinding(@NonNull LinearLayout rootView, @NonNull TextView vipConfirm,
      @NonNull TextView vipMessage) {
    this.rootView = rootView;
    this.vipConfirm = vipConfirm;
    this.vipMessage = vipMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDndVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDndVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it only when attachToParent is true, and
    // that case requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dnd_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDndVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.vipConfirm;
      // The id is set before the lookup so that, after a break, it names the view that was not
      // found.
      TextView vipConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vipConfirm == null) {
        break missingId;
      }

      id = R.id.vipMessage;
      TextView vipMessage = ViewBindings.findChildViewById(rootView, id);
      if (vipMessage == null) {
        break missingId;
      }

      // Both lookups succeeded; rootView must be a LinearLayout or this cast throws
      // ClassCastException.
      return new DialogDndVipBinding((LinearLayout) rootView, vipConfirm, vipMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
