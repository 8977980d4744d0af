/*
 * Wraps the grey7_divider_margin_16 layout and keeps only its root view; there are no child
 * fields. Both inflate overloads end in bind, which accepts any View type since nothing is cast
 * and no ids are looked up.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class Grey7DividerMargin16Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private Grey7DividerMargin16Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Grey7DividerMargin16Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Grey7DividerMargin16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.grey7_divider_margin_16, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Grey7DividerMargin16Binding bind(@NonNull View rootView) {
    // The sole check in bind: a null root throws a NullPointerException with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new Grey7DividerMargin16Binding(rootView);
  }
}
