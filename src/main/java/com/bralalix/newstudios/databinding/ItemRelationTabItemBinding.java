/*
 * Wraps the item_relation_tab_item layout, whose root is itself a TextView, so getRoot returns
 * that TextView and nothing else is bound. inflate creates the view and passes it to bind for the
 * null check and cast.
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

public final class ItemRelationTabItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemRelationTabItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelationTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here lets parent supply layout params while addView below decides attachment;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_relation_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationTabItemBinding bind(@NonNull View rootView) {
    // A cast of null would pass, so this check keeps a binding from holding a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must itself be a TextView; any other view type throws ClassCastException
    // here.
    return new ItemRelationTabItemBinding((TextView) rootView);
  }
}
