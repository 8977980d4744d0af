/*
 * Binds the item_open layout, a RelativeLayout holding one text view, and exposes that text view
 * as itemTextView. inflate feeds a freshly inflated tree to bind, which checks that the text view
 * exists.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemOpenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTextView;

  /**
   * Reached only from bind once the text view is known to exist.
   */
  private ItemOpenBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemTextView) {
    this.rootView = rootView;
    this.itemTextView = itemTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply, then attaches explicitly if
    // asked; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.open_item_textview;
      // findViewById searches the root and all its descendants, so the text view may sit at any
      // depth.
      TextView itemTextView = rootView.findViewById(R.id.open_item_textview);
      if (itemTextView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a RelativeLayout.
      return new ItemOpenBinding((RelativeLayout) rootView, itemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
