/*
 * Gives typed access to an icon image and to left, right and title text views in a dialog layout
 * rooted in a ConstraintLayout. Both inflate overloads produce the tree and pass it to bind, which
 * finds each child by ID. bind either returns the holder or throws, naming the first ID it could
 * not find.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * Generated Binding class for dialog_im_verify.xml
 */
public final class DialogImVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as ImageView, so a view of another type under this ID makes bind fail at the assignment
   * with ClassCastException.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView title;

  private DialogImVerifyBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull TextView left, @NonNull TextView right, @NonNull TextView title) {
    this.root = root;
    this.icon = icon;
    this.left = left;
    this.right = right;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogImVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is returned detached, without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by inflate, and needs a non-null
    // parent when true.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_im_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImVerifyBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it at the failing lookup. The order
    // icon, left, right, title decides which ID is reported first.
    missingId: {
      id = ResourceIds.Id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.Id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = ResourceIds.Id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogImVerifyBinding((ConstraintLayout) rootView, icon, left, right, title);
    }
    // Converts the int ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
