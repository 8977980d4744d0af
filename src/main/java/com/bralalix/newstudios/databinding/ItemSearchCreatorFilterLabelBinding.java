/*
 * Wraps the item_search_creator_filter_label layout, whose root is a single TextView that is
 * exposed both as getRoot and as itemFilterLabel. inflate creates the view and passes it to bind,
 * which rejects null and casts it.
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

public final class ItemSearchCreatorFilterLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView; no child lookup is involved.
   */
  @NonNull
  public final TextView itemFilterLabel;

  private ItemSearchCreatorFilterLabelBinding(@NonNull TextView rootView,
      @NonNull TextView itemFilterLabel) {
    this.rootView = rootView;
    this.itemFilterLabel = itemFilterLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchCreatorFilterLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchCreatorFilterLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here lets parent supply layout params, with addView below doing the attaching;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_creator_filter_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchCreatorFilterLabelBinding bind(@NonNull View rootView) {
    // Without this check a null view would cast silently and yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the label are one view, so this cast throws ClassCastException if the root is
    // not a TextView.
    TextView itemFilterLabel = (TextView) rootView;

    return new ItemSearchCreatorFilterLabelBinding((TextView) rootView, itemFilterLabel);
  }
}
