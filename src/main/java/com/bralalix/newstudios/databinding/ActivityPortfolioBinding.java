/*
 * Binds the activity_portfolio layout, whose root is a CoordinatorLayout, so getRoot and the cast
 * in bind use that type. The tree combines a Material AppBarLayout and CollapsingToolbarLayout
 * with a Toolbar, a cover image, author avatar and name views, title texts, and back and share
 * icons. It also holds a MagicRefreshLayout and a LoadMoreRecyclerView. inflate creates the tree.
 * bind fetches twelve views by their portfolio_ ids in a fixed order and either builds the binding
 * or throws, naming the first id it could not find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class ActivityPortfolioBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout; a layout whose root is any other class makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AvatarWithVView authorAvatar;

  @NonNull
  public final CompoundDrawablesTextView authorName;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  /**
   * title and titleText are separate TextViews, bound from portfolio_title and
   * portfolio_title_text respectively.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final ImageView titleShare;

  @NonNull
  public final TextView titleText;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar, so the view under
   * portfolio_toolbar must be of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityPortfolioBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AvatarWithVView authorAvatar,
      @NonNull CompoundDrawablesTextView authorName,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView cover,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull TextView title, @NonNull ImageView titleBack, @NonNull ImageView titleShare,
      @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.authorAvatar = authorAvatar;
    this.authorName = authorName;
    this.collapsingToolbar = collapsingToolbar;
    this.cover = cover;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.titleBack = titleBack;
    this.titleShare = titleShare;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the returned view is the CoordinatorLayout root itself; parent, when
    // present, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_portfolio, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortfolioBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception then names.
    int id;
    missingId: {
      // Each findViewById searches the full tree below the root and returns the first match it
      // meets, so a repeated id deeper in the tree is never the one bound.
      id = R.id.portfolio_appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.portfolio_author_avatar;
      AvatarWithVView authorAvatar = rootView.findViewById(id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.portfolio_author_name;
      CompoundDrawablesTextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.portfolio_collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.portfolio_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // These ids mix naming styles, portfolio_recyclerView and portfolio_refreshLayout, and must
      // be spelled exactly so in the layout.
      id = R.id.portfolio_recyclerView;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.portfolio_refreshLayout;
      MagicRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.portfolio_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.portfolio_title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.portfolio_title_share;
      ImageView titleShare = rootView.findViewById(id);
      if (titleShare == null) {
        break missingId;
      }

      id = R.id.portfolio_title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.portfolio_toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several share the ImageView or
      // TextView types, so a misordering would compile yet bind fields to the wrong views.
      return new ActivityPortfolioBinding((CoordinatorLayout) rootView, appBar, authorAvatar,
          authorName, collapsingToolbar, cover, recyclerView, refreshLayout, title, titleBack,
          titleShare, titleText, toolbar);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
