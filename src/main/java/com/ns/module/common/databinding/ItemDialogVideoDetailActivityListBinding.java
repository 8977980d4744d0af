/*
 * Wraps a list item layout whose root is a single TextView, returned both from getRoot and as the
 * text field. inflate loads the layout and passes the root to bind, which checks it for null and
 * casts it, with no child lookups.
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

public final class ItemDialogVideoDetailActivityListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ItemDialogVideoDetailActivityListBinding(@NonNull TextView rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogVideoDetailActivityListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogVideoDetailActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the parent can supply layout params. addView
    // follows only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.item_dialog_video_detail_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogVideoDetailActivityListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root. A root that is not a TextView throws ClassCastException here.
    TextView text = (TextView) rootView;

    return new ItemDialogVideoDetailActivityListBinding((TextView) rootView, text);
  }
}
