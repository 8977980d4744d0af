/*
 * Binds the item_portfolio_detail_intro layout, exposing a LinearLayout and four TextViews under a
 * ConstraintLayout root. inflate builds the tree and delegates to bind. bind looks the five
 * children up one by one and returns a holder only if every lookup succeeds. The first child it
 * cannot find ends the search with a NullPointerException naming that child's id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemPortfolioDetailIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView likeCount;

  /**
   * Typed as LinearLayout, so the view under item_portfolio_detail_top must be a LinearLayout or a
   * subclass, or bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView viewCount;

  private ItemPortfolioDetailIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleCount, @NonNull TextView description, @NonNull TextView likeCount,
      @NonNull LinearLayout top, @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.description = description;
    this.likeCount = likeCount;
    this.top = top;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPortfolioDetailIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPortfolioDetailIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent provide layout parameters. The addView below
    // then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_portfolio_detail_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPortfolioDetailIntroBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id is declared before the block so the failing lookup's id remains available after the
    // break.
    missingId: {
      // Order is article count, description, like count, top, view count. If description and view
      // count are both missing, the message names item_portfolio_detail_description, the earlier
      // of the two.
      id = ResourceIds.Id.item_portfolio_detail_article_count;
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_portfolio_detail_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_portfolio_detail_like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_portfolio_detail_top;
      // A view of the wrong class under this id throws ClassCastException at this assignment, not
      // the missing-view exception.
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_portfolio_detail_view_count;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemPortfolioDetailIntroBinding((ConstraintLayout) rootView, articleCount,
          description, likeCount, top, viewCount);
    }
    // The unfound numeric id is resolved to its resource name so the message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
