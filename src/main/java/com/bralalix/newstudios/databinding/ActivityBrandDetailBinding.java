/*
 * Holds references to the views of the activity_brand_detail layout, whose root is a
 * CoordinatorLayout. Either inflate overload builds the tree and passes its root to bind. bind
 * finds each required view by id in a fixed order and calls the private constructor only when all
 * are present; otherwise it throws, naming the first id it could not find. One entry,
 * chat_send_result_notification, is not kept as a raw view but wrapped in its own
 * DialogMessageChatSendTipBinding, so its inner views are reached through that nested object.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.databinding.DialogMessageChatSendTipBinding;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.ns.module.common.views.BrandSubscribeButtonView;
import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

/**
 * Final with final fields: an instance is a fixed set of view references taken at bind time and
 * never reassigned.
 */
public final class ActivityBrandDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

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

  /**
   * Stores the nested binding, not the View found under chat_send_result_notification; that view
   * is reached through the nested binding's getRoot.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final TextView description;

  /**
   * Declared as CircleImageView, so the view under R.id.icon must be that class or a subclass for
   * the assignment in bind to succeed.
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
   * Private and called only from bind, once every lookup and the nested bind have succeeded; it
   * copies references without further checks.
   */
  private ActivityBrandDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout aSLayout,
      @NonNull TextView articleCount, @NonNull AppBarLayout bookmarkArticleAppbar,
      @NonNull CollapsingToolbarLayout bookmarkArticleCollapsingToolbar,
      @NonNull CanForbidRecyclerView bookmarksRecyclerview,
      @NonNull MagicRefreshLayout bookmarksRefreshLayout, @NonNull ImageView brandBack,
      @NonNull ImageView brandShare, @NonNull TextView brandTitle,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull TextView description, @NonNull CircleImageView icon,
      @NonNull ImageView itemBrandAVDivider, @NonNull TextView itemBrandArticleCountText,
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
    this.chatSendResultNotification = chatSendResultNotification;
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

  /**
   * Searches beneath rootView for each id in the listed order and stops at the first one that is
   * absent. The result is a fully populated binding; a missing id, or a root that is not a
   * CoordinatorLayout, ends in an exception instead.
   */
  @NonNull
  public static ActivityBrandDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every break lands after this block with id still set to the failed lookup; the return inside
    // is the only way out on success.
    missingId: {
      // With a_s found and article_count missing, the break at the second check leaves id equal to
      // R.id.article_count, which is the name reported below.
      id = R.id.a_s;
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

      id = R.id.chat_send_result_notification;
      // Looked up as a plain View because it is handed on to the included layout's binding rather
      // than stored directly.
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // Runs mid-sequence, after the null check and before description is looked up, so any
      // exception this nested bind raises stops the remaining lookups.
      DialogMessageChatSendTipBinding binding_chatSendResultNotification = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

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

      // Passes the nested binding in place of the raw view; the cast requires the layout root to
      // be a CoordinatorLayout.
      return new ActivityBrandDetailBinding((CoordinatorLayout) rootView, aSLayout, articleCount,
          bookmarkArticleAppbar, bookmarkArticleCollapsingToolbar, bookmarksRecyclerview,
          bookmarksRefreshLayout, brandBack, brandShare, brandTitle,
          binding_chatSendResultNotification, description, icon, itemBrandAVDivider,
          itemBrandArticleCountText, itemBrandSubscribeCountText, stateLayout, subscribeCount,
          title, toolbar, toolbarSubscribe, topLayout, videoDetailShareLayout);
    }
    // id still holds the last attempted lookup, so this resolves the missing view's resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and no attach, so the root's layout_ attributes are not turned into
   * layout params.
   */
  @NonNull
  public static ActivityBrandDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated CoordinatorLayout itself, which bind
    // needs; attaching, if asked for, is done separately below.
    View root = inflater.inflate(R.layout.activity_brand_detail, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound the same way whether or not it was attached.
    return bind(root);
  }
}
