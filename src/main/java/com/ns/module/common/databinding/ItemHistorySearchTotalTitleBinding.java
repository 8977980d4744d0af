/*
 * Wraps the item_history_search_total_title layout, whose root is itself a TextView, in a typed
 * holder. inflate builds the view and passes it to bind, which casts the root rather than
 * searching for children.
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

public final class ItemHistorySearchTotalTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemHistorySearchTotalTitleBinding(@NonNull TextView rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistorySearchTotalTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistorySearchTotalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_history_search_total_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistorySearchTotalTitleBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the casts below without error and produce a
    // holder whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title and rootView are the same TextView object, so changing one changes the other.
    TextView title = (TextView) rootView;

    return new ItemHistorySearchTotalTitleBinding((TextView) rootView, title);
  }
}
