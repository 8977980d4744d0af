/*
 * Wraps a layout whose root is a single TextView and exposes it both as the root and as the text
 * field. inflate loads the layout and hands the root to bind, which does no id lookup and only
 * casts the view.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemDialogNewstudioButton1Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ItemDialogNewstudioButton1Binding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogNewstudioButton1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogNewstudioButton1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The view is added to parent only when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(ResourceIds.Layout2.item_dialog_newstudio_button1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogNewstudioButton1Binding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView even when a caller
    // ignores the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so text and rootView refer to the same object. A root that is not
    // a TextView throws ClassCastException here.
    TextView text = (TextView) rootView;

    return new ItemDialogNewstudioButton1Binding((TextView) rootView, text);
  }
}
