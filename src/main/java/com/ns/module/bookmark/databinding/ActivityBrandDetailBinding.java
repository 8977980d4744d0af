/*
 * Binds the activity_brand_detail layout: a CoordinatorLayout with an app bar, a collapsing
 * toolbar, a brand header with icon, counts and a subscribe button, and a refreshable list with a
 * state container. It follows the same path as the other bindings in this package. inflate creates
 * the view tree, and bind resolves each of twenty-one required ids in a fixed order, throwing a
 * NullPointerException that names the first one absent. Several ids, such as
 * bookmark_article_appbar and bookmarks_recyclerview, share names with those in the bookmark
 * layout, but bind searches only under the root it is given.
 */
package com.ns.module.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.bookmark.R;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.ns.module.common.views.BrandSubscribeButtonView;
import com.dorrono.libs.views.CircleImageView;

public final class ActivityBrandDetailBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound to id a_s. The field name does not follow that id directly, so search the layout by the
   * id when tracing this view.
   */
  @NonNull
  public final LinearLayout aSLayout;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final AppBarLayout bookmarkArticleAppbar;

  @NonNull
  public final CollapsingToolbarLayout bookmarkArticleCollapsingToolbar;

  @NonNull
  public final CanForbidRecyclerView bookmarksRecyclerview;

  @NonNull
  public final MagicRefreshLayout bookmarksRefreshLayout;

  @NonNull
  public final ImageView brandBack;

  @NonNull
  public final ImageView brandShare;

  @NonNull
  public final TextView brandTitle;

  @NonNull
  public final TextView description;

  /**
   * bind casts the found view to CircleImageView, so the layout must declare that class or a
   * subclass under this id.
   */
  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final ImageView itemBrandAVDivider;

  @NonNull
  public final TextView itemBrandArticleCountText;

  @NonNull
  public final TextView itemBrandSubscribeCountText;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final TextView subscribeCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BrandSubscribeButtonView toolbarSubscribe;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  /**
   * Only assigns. Because it is private, bind is the only place that can build an instance, and
   * only after every lookup has succeeded.
   */
  private ActivityBrandDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout aSLayout, @NonNull TextView articleCount,
      @NonNull AppBarLayout bookmarkArticleAppbar,
      @NonNull CollapsingToolbarLayout bookmarkArticleCollapsingToolbar,
      @NonNull CanForbidRecyclerView bookmarksRecyclerview,
      @NonNull MagicRefreshLayout bookmarksRefreshLayout, @NonNull ImageView brandBack,
      @NonNull ImageView brandShare, @NonNull TextView brandTitle, @NonNull TextView description,
      @NonNull CircleImageView icon, @NonNull ImageView itemBrandAVDivider,
      @NonNull TextView itemBrandArticleCountText,
      @NonNull TextView itemBrandSubscribeCountText, @NonNull FrameLayout stateLayout,
      @NonNull TextView subscribeCount, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull BrandSubscribeButtonView toolbarSubscribe, @NonNull ConstraintLayout topLayout,
      @NonNull FrameLayout videoDetailShareLayout) {
    this.rootView = rootView;
    this.aSLayout = aSLayout;
    this.articleCount = articleCount;
    this.bookmarkArticleAppbar = bookmarkArticleAppbar;
    this.bookmarkArticleCollapsingToolbar = bookmarkArticleCollapsingToolbar;
    this.bookmarksRecyclerview = bookmarksRecyclerview;
    this.bookmarksRefreshLayout = bookmarksRefreshLayout;
    this.brandBack = brandBack;
    this.brandShare = brandShare;
    this.brandTitle = brandTitle;
    this.description = description;
    this.icon = icon;
    this.itemBrandAVDivider = itemBrandAVDivider;
    this.itemBrandArticleCountText = itemBrandArticleCountText;
    this.itemBrandSubscribeCountText = itemBrandSubscribeCountText;
    this.stateLayout = stateLayout;
    this.subscribeCount = subscribeCount;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarSubscribe = toolbarSubscribe;
    this.topLayout = topLayout;
    this.videoDetailShareLayout = videoDetailShareLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrandDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes go unused until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand when asked. A null parent combined with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_brand_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: the root must be a CoordinatorLayout, or the cast at construction throws
   * ClassCastException after all lookups pass.
   */
  @NonNull
  public static ActivityBrandDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup leaves id set to the id that was not found and jumps past the constructor
    // call to the error path.
    missingId: {
      id = R.id.a_s;
      // Searches only rootView's descendants; rootView's own id is never matched, and a
      // non-ViewGroup root finds nothing.
      LinearLayout aSLayout = ViewBindings.findChildViewById(rootView, id);
      if (aSLayout == null) {
        break missingId;
      }

      id = R.id.article_count;
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = R.id.bookmark_article_appbar;
      AppBarLayout bookmarkArticleAppbar = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkArticleAppbar == null) {
        break missingId;
      }

      id = R.id.bookmark_article_collapsing_toolbar;
      CollapsingToolbarLayout bookmarkArticleCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkArticleCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.bookmarks_recyclerview;
      CanForbidRecyclerView bookmarksRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksRecyclerview == null) {
        break missingId;
      }

      id = R.id.bookmarks_refresh_layout;
      MagicRefreshLayout bookmarksRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksRefreshLayout == null) {
        break missingId;
      }

      id = R.id.brand_back;
      ImageView brandBack = ViewBindings.findChildViewById(rootView, id);
      if (brandBack == null) {
        break missingId;
      }

      id = R.id.brand_share;
      ImageView brandShare = ViewBindings.findChildViewById(rootView, id);
      if (brandShare == null) {
        break missingId;
      }

      id = R.id.brand_title;
      TextView brandTitle = ViewBindings.findChildViewById(rootView, id);
      if (brandTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // These three views are required like every other field; removing any of them from the
      // layout makes bind throw.
      id = R.id.item_brand_a_v_divider;
      ImageView itemBrandAVDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemBrandAVDivider == null) {
        break missingId;
      }

      id = R.id.item_brand_article_count_text;
      TextView itemBrandArticleCountText = ViewBindings.findChildViewById(rootView, id);
      if (itemBrandArticleCountText == null) {
        break missingId;
      }

      id = R.id.item_brand_subscribe_count_text;
      TextView itemBrandSubscribeCountText = ViewBindings.findChildViewById(rootView, id);
      if (itemBrandSubscribeCountText == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_count;
      TextView subscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The toolbar_subscribe and top_layout ids also appear in the bookmark binding; each binding
      // resolves them within its own root, so the two screens never share these views.
      id = R.id.toolbar_subscribe;
      BrandSubscribeButtonView toolbarSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubscribe == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-one views have been found.
      return new ActivityBrandDetailBinding((CoordinatorLayout) rootView, aSLayout, articleCount,
          bookmarkArticleAppbar, bookmarkArticleCollapsingToolbar, bookmarksRecyclerview,
          bookmarksRefreshLayout, brandBack, brandShare, brandTitle, description, icon,
          itemBrandAVDivider, itemBrandArticleCountText, itemBrandSubscribeCountText, stateLayout,
          subscribeCount, title, toolbar, toolbarSubscribe, topLayout, videoDetailShareLayout);
    }
    // Turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that wants to handle a broken layout must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
