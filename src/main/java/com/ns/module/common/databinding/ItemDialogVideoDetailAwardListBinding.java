/*
 * Wraps a layout whose root is itself a TextView and exposes that one view twice, as the root and
 * as textView. Both inflate overloads build the view tree and hand it to bind, and callers may
 * also pass an existing view to bind directly.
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

public final class ItemDialogVideoDetailAwardListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ItemDialogVideoDetailAwardListBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogVideoDetailAwardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogVideoDetailAwardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. Attaching is done by hand below, so passing attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_dialog_video_detail_award_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogVideoDetailAwardListBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so this null check is the only validation. A root that is not
    // a TextView fails with ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    // Both constructor arguments are the same object, so rootView and textView always refer to one
    // view.
    return new ItemDialogVideoDetailAwardListBinding((TextView) rootView, textView);
  }
}
