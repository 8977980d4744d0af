/*
 * Gives typed access to the views of the item_portfolio_detail_intro layout: a description,
 * article, like and view counts, and a LinearLayout named top. The inflate overloads inflate the
 * layout and pass its root to bind, and bind may also be given a view inflated elsewhere. bind
 * looks up the five children in a fixed order and builds an instance only if all are present.
 * Otherwise it throws with the name of the first missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemPortfolioDetailIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView viewCount;

  private ItemPortfolioDetailIntroBinding(@NonNull ConstraintLayout root,
      @NonNull TextView articleCount, @NonNull TextView description, @NonNull TextView likeCount,
      @NonNull LinearLayout top, @NonNull TextView viewCount) {
    this.root = root;
    this.articleCount = articleCount;
    this.description = description;
    this.likeCount = likeCount;
    this.top = top;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPortfolioDetailIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPortfolioDetailIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the result is the layout root rather than the parent. The
    // parent only supplies layout params, and the addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_portfolio_detail_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPortfolioDetailIntroBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_portfolio_detail_article_count;
      TextView articleCount = rootView.findViewById(id);
      if (articleCount == null) {
        break missingId;
      }

      id = R.id.item_portfolio_detail_description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.item_portfolio_detail_like_count;
      TextView likeCount = rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.item_portfolio_detail_top;
      LinearLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.item_portfolio_detail_view_count;
      TextView viewCount = rootView.findViewById(id);
      if (viewCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemPortfolioDetailIntroBinding((ConstraintLayout) rootView, articleCount,
          description, likeCount, top, viewCount);
    }
    // Turns the leftover id into its full resource name. A layout that holds the three ids checked
    // before item_portfolio_detail_top but lacks that one yields a message ending in
    // :id/item_portfolio_detail_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
