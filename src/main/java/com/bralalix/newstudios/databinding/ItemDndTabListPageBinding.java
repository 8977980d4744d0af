/*
 * Binds R.layout.item_dnd_tab_list_page, whose root is a FrameLayout. Its six bound views are a
 * NSLoadingProgressBar, a MagicRefreshLayout, a LoadMoreRecyclerView, a LinearLayout tabState, and
 * an icon and text. Both inflate overloads end in bind, which finds each view by id in turn. Only
 * a complete set produces a binding; otherwise bind throws with the first missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.bralalix.newstudios.R;

public final class ItemDndTabListPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NSLoadingProgressBar tabLoading;

  @NonNull
  public final MagicRefreshLayout tabRefreshLayout;

  /**
   * Held as a separate field from tabRefreshLayout, with its own id and its own lookup.
   */
  @NonNull
  public final LoadMoreRecyclerView tabRefreshView;

  @NonNull
  public final LinearLayout tabState;

  @NonNull
  public final ImageView tabStateIcon;

  @NonNull
  public final TextView tabStateText;

  /**
   * Private, so the only way to construct an instance is a bind call in which all six lookups
   * succeeded.
   */
  private ItemDndTabListPageBinding(@NonNull FrameLayout rootView,
      @NonNull NSLoadingProgressBar tabLoading, @NonNull MagicRefreshLayout tabRefreshLayout,
      @NonNull LoadMoreRecyclerView tabRefreshView, @NonNull LinearLayout tabState,
      @NonNull ImageView tabStateIcon, @NonNull TextView tabStateText) {
    this.rootView = rootView;
    this.tabLoading = tabLoading;
    this.tabRefreshLayout = tabRefreshLayout;
    this.tabRefreshView = tabRefreshView;
    this.tabState = tabState;
    this.tabStateIcon = tabStateIcon;
    this.tabStateText = tabStateText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndTabListPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither given container layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndTabListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns this layout's FrameLayout root.
    // When attachToParent is true, the root is added with addView instead.
    View root = inflater.inflate(R.layout.item_dnd_tab_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndTabListPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findChildViewById looks through the subtrees of rootView's children. Views nested inside
    // tabState or tabRefreshLayout are found as long as they are below the root, but rootView
    // itself never matches.
    missingId: {
      id = R.id.tabLoading;
      // The generic result is cast to the declared type on assignment. A view with this id of
      // another class throws ClassCastException rather than reaching the missing-view path.
      NSLoadingProgressBar tabLoading = ViewBindings.findChildViewById(rootView, id);
      if (tabLoading == null) {
        break missingId;
      }

      id = R.id.tabRefreshLayout;
      MagicRefreshLayout tabRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabRefreshView;
      LoadMoreRecyclerView tabRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (tabRefreshView == null) {
        break missingId;
      }

      id = R.id.tabState;
      LinearLayout tabState = ViewBindings.findChildViewById(rootView, id);
      if (tabState == null) {
        break missingId;
      }

      id = R.id.tabStateIcon;
      ImageView tabStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabStateIcon == null) {
        break missingId;
      }

      id = R.id.tabStateText;
      TextView tabStateText = ViewBindings.findChildViewById(rootView, id);
      if (tabStateText == null) {
        break missingId;
      }

      // Runs only after all six views are found. The cast requires the root passed in to be a
      // FrameLayout.
      return new ItemDndTabListPageBinding((FrameLayout) rootView, tabLoading, tabRefreshLayout,
          tabRefreshView, tabState, tabStateIcon, tabStateText);
    }
    // For example, if tabLoading, tabRefreshLayout and tabRefreshView are found but tabState is
    // not, id is R.id.tabState and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
