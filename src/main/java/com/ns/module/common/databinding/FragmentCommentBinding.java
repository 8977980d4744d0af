/*
 * Binds the eight required children of one inflated layout to final fields: a refresh container
 * and its list, a related-search entry view, a divider, two text views inside a ConstraintLayout,
 * and a header FrameLayout. inflate inflates the layout and hands its root to bind. bind checks
 * each id in order and constructs an instance only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ai.AIChatRelatedSearchEntryView;
import com.ns.module.common.ResourceIds;

public final class FragmentCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LoadMoreRecyclerView commentRecyclerView;

  @NonNull
  public final MagicRefreshLayout commentRefreshLayout;

  /**
   * A view of another class at comment_related_search makes the assignment in bind throw
   * ClassCastException rather than NullPointerException.
   */
  @NonNull
  public final AIChatRelatedSearchEntryView commentRelatedSearch;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView orderByHot;

  @NonNull
  public final TextView orderByTime;

  @NonNull
  public final ConstraintLayout orderFilter;

  @NonNull
  public final FrameLayout top;

  /**
   * Private, so an instance exists only after bind has checked every id. orderByHot and
   * orderByTime share a type, so their positions in bind's call must not be swapped.
   */
  private FragmentCommentBinding(@NonNull FrameLayout root,
      @NonNull LoadMoreRecyclerView commentRecyclerView,
      @NonNull MagicRefreshLayout commentRefreshLayout,
      @NonNull AIChatRelatedSearchEntryView commentRelatedSearch, @NonNull View divider,
      @NonNull TextView orderByHot, @NonNull TextView orderByTime,
      @NonNull ConstraintLayout orderFilter, @NonNull FrameLayout top) {
    this.root = root;
    this.commentRecyclerView = commentRecyclerView;
    this.commentRefreshLayout = commentRefreshLayout;
    this.commentRelatedSearch = commentRelatedSearch;
    this.divider = divider;
    this.orderByHot = orderByHot;
    this.orderByTime = orderByTime;
    this.orderFilter = orderFilter;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflating with false keeps the returned
   * view as the layout root for bind, and addView then attaches it before bind runs.
   */
  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the first missing view.
    int id = 0;
    missingId:
    {
      // Checks run in this order, so if several ids are missing, the earliest one is the only one
      // reported.
      id = ResourceIds.Id.comment_recyclerview;
      LoadMoreRecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_refresh_layout;
      MagicRefreshLayout commentRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentRefreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_related_search;
      AIChatRelatedSearchEntryView commentRelatedSearch = ViewBindings.findChildViewById(rootView, id);
      if (commentRelatedSearch == null) {
        break missingId;
      }

      id = ResourceIds.Id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.Id.order_by_hot;
      TextView orderByHot = ViewBindings.findChildViewById(rootView, id);
      if (orderByHot == null) {
        break missingId;
      }

      id = ResourceIds.Id.order_by_time;
      TextView orderByTime = ViewBindings.findChildViewById(rootView, id);
      if (orderByTime == null) {
        break missingId;
      }

      id = ResourceIds.Id.order_filter;
      ConstraintLayout orderFilter = ViewBindings.findChildViewById(rootView, id);
      if (orderFilter == null) {
        break missingId;
      }

      id = ResourceIds.Id.top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Reached only after all eight lookups found a view. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentCommentBinding((FrameLayout) rootView, commentRecyclerView,
          commentRefreshLayout, commentRelatedSearch, divider, orderByHot, orderByTime, orderFilter,
          top);
    }
    // id holds the failing lookup's id, because each break directly follows an assignment, so the
    // initial 0 never reaches getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
