/*
 * Wraps the single-TextView layout item_dialog_video_detail_activity_list; the root is the only
 * view, so bind checks it for null and casts it without any id lookups.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemDialogVideoDetailActivityListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, offered under a content-neutral name for callers.
   */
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
  public static ItemDialogVideoDetailActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogVideoDetailActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; passing attachToParent true with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.item_dialog_video_detail_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogVideoDetailActivityListBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    TextView text = (TextView) rootView;

    return new ItemDialogVideoDetailActivityListBinding((TextView) rootView, text);
  }
}
