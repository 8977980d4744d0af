/*
 * Gives typed access to the search total title row: a ConstraintLayout root holding a mode
 * FrameLayout, two mode TextViews, a title TextView and an ImageView badge. inflate creates the
 * layout and passes its root to bind. bind finds the five children in order and either returns the
 * holder or throws an exception naming the first id it could not find.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemSearchArticleTotalTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout modeLayout;

  @NonNull
  public final TextView normalMode;

  @NonNull
  public final TextView precisionMode;

  @NonNull
  public final TextView searchTotalTitle;

  @NonNull
  public final ImageView vipBadge;

  private ItemSearchArticleTotalTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout modeLayout, @NonNull TextView normalMode,
      @NonNull TextView precisionMode, @NonNull TextView searchTotalTitle,
      @NonNull ImageView vipBadge) {
    this.rootView = rootView;
    this.modeLayout = modeLayout;
    this.normalMode = normalMode;
    this.precisionMode = precisionMode;
    this.searchTotalTitle = searchTotalTitle;
    this.vipBadge = vipBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchArticleTotalTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchArticleTotalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to that
    // parent. The real attach is the addView call, which needs parent to be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.item_search_article_total_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchArticleTotalTitleBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so the code after the block knows which id was missing.
    int id;
    missingId: {
      // These ids carry no item-specific prefix. Whatever descendant of the root first matches an
      // id is the view that gets bound.
      id = ResourceIds.Id.mode_layout;
      FrameLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.normal_mode;
      TextView normalMode = ViewBindings.findChildViewById(rootView, id);
      if (normalMode == null) {
        break missingId;
      }

      id = ResourceIds.Id.precision_mode;
      TextView precisionMode = ViewBindings.findChildViewById(rootView, id);
      if (precisionMode == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_total_title_view;
      TextView searchTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTotalTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.vip_badge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout for the
      // cast to hold.
      return new ItemSearchArticleTotalTitleBinding((ConstraintLayout) rootView, modeLayout,
          normalMode, precisionMode, searchTotalTitle, vipBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
