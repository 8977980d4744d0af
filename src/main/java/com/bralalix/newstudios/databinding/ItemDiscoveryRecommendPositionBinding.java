/*
 * Binds the item_discovery_recommend_position layout, whose root is itself the TableLayout and
 * needs no child lookups. bind casts the given root and stores it twice, as rootView and as
 * itemDiscoveryRecommendPositionTable, so both refer to the same object.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemDiscoveryRecommendPositionBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * This is the same object as rootView, so a change made through either field is made to the one
   * view.
   */
  @NonNull
  public final TableLayout itemDiscoveryRecommendPositionTable;

  private ItemDiscoveryRecommendPositionBinding(@NonNull TableLayout rootView,
      @NonNull TableLayout itemDiscoveryRecommendPositionTable) {
    this.rootView = rootView;
    this.itemDiscoveryRecommendPositionTable = itemDiscoveryRecommendPositionTable;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryRecommendPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryRecommendPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_discovery_recommend_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryRecommendPositionBinding bind(@NonNull View rootView) {
    // There is no id search in this method that would fail first, so a null root is caught here
    // and reported with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TableLayout fails here with ClassCastException.
    TableLayout itemDiscoveryRecommendPositionTable = (TableLayout) rootView;

    return new ItemDiscoveryRecommendPositionBinding((TableLayout) rootView,
        itemDiscoveryRecommendPositionTable);
  }
}
