/*
 * Binds the views of the activity_portfolio layout under a CoordinatorLayout root: app bar,
 * collapsing toolbar, toolbar, cover image, author avatar and name, title, back and share
 * controls, a refresh layout with its load-more list, and a nested binding for an included
 * chat-send tip. inflate builds the view tree and passes its root to bind. bind looks up each id
 * in a fixed order, breaks out at the first one it cannot find and throws naming that id. When all
 * thirteen lookups succeed, it returns a binding whose fields never change afterwards.
 */
package com.ns.module.common.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

/**
 * Each public field is final and set once in the constructor, so a caller can keep the binding for
 * the life of the view tree.
 */
public final class ActivityPortfolioBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field is a binding object, not a view: its root is the view with id
   * chat_send_result_notification, and the tip's own views are reached through it.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendTip;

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

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final ImageView titleShare;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityPortfolioBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DialogMessageChatSendTipBinding chatSendTip, @NonNull AppBarLayout appBar,
      @NonNull AvatarWithVView authorAvatar, @NonNull CompoundDrawablesTextView authorName,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView cover,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull TextView title, @NonNull ImageView titleBack, @NonNull ImageView titleShare,
      @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chatSendTip = chatSendTip;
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

  /**
   * Returns the view given to bind, typed as CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the caller must add the root to a window or container
   * itself.
   */
  @NonNull
  public static ActivityPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root; the manual addView
    // below gives the same result when attachToParent is set, and then parent must be non-null.
    View root = inflater.inflate(ResourceIds.layout.activity_portfolio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortfolioBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error after the block can report which id was missing.
    int id;
    missingId: {
      // The lookup uses the included layout's id, which differs from the field name chatSendTip.
      id = ResourceIds.id.chat_send_result_notification;
      View chatSendTip = ViewBindings.findChildViewById(rootView, id);
      if (chatSendTip == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root view is found, so its bind call runs
      // before any of the lookups below.
      DialogMessageChatSendTipBinding binding_chatSendTip = DialogMessageChatSendTipBinding.bind(chatSendTip);

      id = ResourceIds.id.portfolio_appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.id.portfolio_author_avatar;
      AvatarWithVView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = ResourceIds.id.portfolio_author_name;
      CompoundDrawablesTextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      // Lookups are independent, so their order only decides which missing id is reported when
      // more than one is absent.
      id = ResourceIds.id.portfolio_collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ResourceIds.id.portfolio_cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.id.portfolio_recyclerView;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.id.portfolio_refreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.portfolio_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.id.portfolio_title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = ResourceIds.id.portfolio_title_share;
      ImageView titleShare = ViewBindings.findChildViewById(rootView, id);
      if (titleShare == null) {
        break missingId;
      }

      id = ResourceIds.id.portfolio_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.id.portfolio_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; the cast requires the root passed to
      // bind to be a CoordinatorLayout.
      return new ActivityPortfolioBinding((CoordinatorLayout) rootView, binding_chatSendTip,
          appBar, authorAvatar, authorName, collapsingToolbar, cover, recyclerView,
          refreshLayout, title, titleBack, titleShare, titleText, toolbar);
    }
    // Example: if portfolio_cover is absent, id still holds that value, and getResourceName turns
    // it into the "package:type/name" string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
