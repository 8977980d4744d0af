/*
 * Binds a RelativeLayout row with one required TextView, reached as text. inflate builds the
 * layout and delegates to bind, which finds the text view by open_item_textview and throws a
 * NullPointerException naming that resource when it is absent.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemOpenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Bound from ResourceIds.Id.open_item_textview, whose name differs from the field's.
   */
  @NonNull
  public final TextView text;

  private ItemOpenBinding(@NonNull RelativeLayout root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, with the parent only supplying layout params; the view is added when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.open_item_textview;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemOpenBinding((RelativeLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
