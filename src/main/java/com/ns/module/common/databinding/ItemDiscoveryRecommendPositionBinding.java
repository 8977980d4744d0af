/*
 * Inflates or binds the item_discovery_recommend_position layout, whose root is its only exposed
 * view. bind checks the root for null, casts it to TableLayout and stores that one object as both
 * rootView and positionTable. inflate and inflateAttached inflate the layout resource and hand the
 * new root to bind.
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

/**
 * A view binding class for the item_discovery_recommend_position layout.
 *
 * Provides direct, type-safe access to the views by their IDs.
 */
public final class ItemDiscoveryRecommendPositionBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableLayout positionTable;

  private ItemDiscoveryRecommendPositionBinding(@NonNull TableLayout rootView,
      @NonNull TableLayout positionTable) {
    this.rootView = rootView;
    this.positionTable = positionTable;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryRecommendPositionBinding bind(@NonNull View rootView) {
    // Passing a null rootView ends here with a NullPointerException whose message is just the
    // parameter name, before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done, so positionTable and getRoot return the same object; a root that is
    // not a TableLayout makes this cast throw ClassCastException.
    TableLayout tableLayout = (TableLayout) rootView;

    return new ItemDiscoveryRecommendPositionBinding((TableLayout) rootView, tableLayout);
  }

  @NonNull
  public static ItemDiscoveryRecommendPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryRecommendPositionBinding inflateAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {

    // The inflater is never asked to attach; a non-null container only supplies layout params, and
    // attachToRoot true adds the view by hand, which needs a non-null container.
    View root = inflater.inflate(ResourceIds.Layout2.item_discovery_recommend_position, container, false);
    if (attachToRoot) {
      container.addView(root);
    }

    return bind(root);
  }
}
