/*
 * Wraps the item_qa_form_tag layout, whose root is itself a TextView; bind casts it once and
 * exposes the same object both through getRoot and as contentView.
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

public final class ItemQaFormTagBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  /**
   * Same view as root, not a child of it.
   */
  @NonNull
  public final TextView contentView;

  private ItemQaFormTagBinding(@NonNull TextView root, @NonNull TextView contentView) {
    this.root = root;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemQaFormTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaFormTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the TextView root itself is returned rather than the parent.
    View root = inflater.inflate(R.layout.item_qa_form_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaFormTagBinding bind(@NonNull View rootView) {
    // Null input throws with the message rootView; a root that is not a TextView throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView contentView = (TextView) rootView;

    return new ItemQaFormTagBinding((TextView) rootView, contentView);
  }
}
