/*
 * Binds the item_user_tag_v2_cate layout, whose root is a ConstraintLayout, and exposes an inner
 * FrameLayout plus an icon and a label. The inflate methods inflate the layout and delegate to
 * bind. bind requires cate_root, icon and label, looked up in that order, and throws with the name
 * of the first one not found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemUserTagV2CateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * An inner container found by R.id.cate_root; it is not the binding's root, which getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout cateRoot;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private ItemUserTagV2CateBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout cateRoot,
      @NonNull ImageView icon, @NonNull TextView label) {
    this.root = root;
    this.cateRoot = cateRoot;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserTagV2CateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTagV2CateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the returned view is the ConstraintLayout root that bind
    // casts.
    View root = inflater.inflate(R.layout.item_user_tag_v2_cate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTagV2CateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups search beneath rootView; a null result from any of them jumps past the return to the
    // error code.
    missingId: {
      id = R.id.cate_root;
      FrameLayout cateRoot = ViewBindings.findChildViewById(rootView, id);
      if (cateRoot == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemUserTagV2CateBinding((ConstraintLayout) rootView, cateRoot, icon, label);
    }
    // If, say, cate_root and label are both missing, id is R.id.cate_root, because the first
    // failed lookup stops the rest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
