/*
 * Binds a layout whose root is a TableLayout and exposes that same view as table. There are no
 * child lookups, so bind only checks for null and casts.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemDiscoveryCardListBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * table is the root itself, so it and getRoot return one object.
   */
  @NonNull
  public final TableLayout table;

  private ItemDiscoveryCardListBinding(@NonNull TableLayout rootView,
      @NonNull TableLayout table) {
    this.rootView = rootView;
    this.table = table;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; a null parent with attachToParent true fails at addView
    // below.
    View root = inflater.inflate(ResourceIds.Layout2.item_discovery_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryCardListBinding bind(@NonNull View rootView) {
    // This is the only validation. A non-TableLayout root fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is repeated for the constructor's root argument, so both fields hold the same
    // reference.
    TableLayout table = (TableLayout) rootView;

    return new ItemDiscoveryCardListBinding((TableLayout) rootView, table);
  }
}
