/*
 * Turns the activity_bookmark layout into one object whose final fields hold its views with their
 * concrete types, so callers reach each view without repeated ID lookups and casts. Control starts
 * in either inflate overload, which inflates the layout and hands its root to bind. bind then
 * looks up the 44 required child views under that root, one by one in a fixed order. Only when
 * every lookup succeeds does bind pass the root and all 44 views to the private constructor, which
 * stores them. The first lookup that comes back null stops the sequence and ends in a
 * NullPointerException naming that ID, so a finished binding never holds a null view and never
 * changes afterwards.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.ns.module.common.views.FollowVMButton;
import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.rank.RankExpandTextView;
import com.bralalix.newstudios.userinfo.bookmark.BookmarkSubscribeButtonView;

/**
 * ViewBinding asks only for getRoot; every other view is exposed as a public final field, so a
 * caller reads, for example, binding.toolbarTitle instead of calling findViewById and casting.
 */
public final class ActivityBookmarkBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the very view bind received, cast to
   * FrameLayout, so it is also the top of the tree that inflate produced.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Each public field holds the view whose layout ID is the field name written with underscores,
   * e.g. barOrder comes from R.id.bar_order; the pairing is fixed only by the lookups in bind, so
   * renaming an ID in the layout means renaming its lookup and field as well.
   */
  @NonNull
  public final TextView barOrder;

  @NonNull
  public final ImageView barSearch;

  @NonNull
  public final AppBarLayout bookmarkArticleAppbar;

  @NonNull
  public final CollapsingToolbarLayout bookmarkArticleCollapsingToolbar;

  @NonNull
  public final BookmarkSubscribeButtonView bookmarkLike;

  @NonNull
  public final FrameLayout bookmarksEmptyLayout;

  @NonNull
  public final TextView bookmarksEmptyTv;

  @NonNull
  public final CanForbidRecyclerView bookmarksRecyclerview;

  @NonNull
  public final MagicRefreshLayout bookmarksRefreshLayout;

  @NonNull
  public final RankExpandTextView brief;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final TextView commentInput;

  @NonNull
  public final LinearLayout commentView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final RoundRectImageView coverMask;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout filter;

  @NonNull
  public final FrameLayout filterContainer;

  /**
   * filterItemAll through filterItemRecentHotText form four alike groups (all, new, recent
   * comment, recent hot), each a FrameLayout plus an ImageView ending in Selected and a TextView
   * ending in Text, looked up from IDs sharing one prefix, e.g. filter_item_new,
   * filter_item_new_selected and filter_item_new_text.
   */
  @NonNull
  public final FrameLayout filterItemAll;

  @NonNull
  public final ImageView filterItemAllSelected;

  @NonNull
  public final TextView filterItemAllText;

  @NonNull
  public final FrameLayout filterItemNew;

  @NonNull
  public final ImageView filterItemNewSelected;

  @NonNull
  public final TextView filterItemNewText;

  @NonNull
  public final FrameLayout filterItemRecentComment;

  @NonNull
  public final ImageView filterItemRecentCommentSelected;

  @NonNull
  public final TextView filterItemRecentCommentText;

  @NonNull
  public final FrameLayout filterItemRecentHot;

  @NonNull
  public final ImageView filterItemRecentHotSelected;

  @NonNull
  public final TextView filterItemRecentHotText;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final LinearLayoutCompat toolbarRightView;

  @NonNull
  public final ImageView toolbarSearch;

  @NonNull
  public final ImageView toolbarShare;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final FollowVMButton userFollowButton;

  @NonNull
  public final CompoundDrawablesTextView userNickname;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  /**
   * Private, so bind is the only way to get an instance, and every field is therefore non-null.
   * The 45 parameters are positional and many neighbours share a type (FrameLayout, TextView,
   * ImageView), so swapping two arguments in the call from bind still compiles but binds the wrong
   * view; adding a view needs a field, a parameter, an assignment, a lookup and an argument, all
   * in matching order.
   */
  private ActivityBookmarkBinding(@NonNull FrameLayout rootView, @NonNull TextView barOrder,
      @NonNull ImageView barSearch, @NonNull AppBarLayout bookmarkArticleAppbar,
      @NonNull CollapsingToolbarLayout bookmarkArticleCollapsingToolbar,
      @NonNull BookmarkSubscribeButtonView bookmarkLike, @NonNull FrameLayout bookmarksEmptyLayout,
      @NonNull TextView bookmarksEmptyTv, @NonNull CanForbidRecyclerView bookmarksRecyclerview,
      @NonNull MagicRefreshLayout bookmarksRefreshLayout, @NonNull RankExpandTextView brief,
      @NonNull TextView commentCount, @NonNull TextView commentInput,
      @NonNull LinearLayout commentView, @NonNull ImageView cover,
      @NonNull RoundRectImageView coverMask, @NonNull TextView description,
      @NonNull LinearLayout filter, @NonNull FrameLayout filterContainer,
      @NonNull FrameLayout filterItemAll, @NonNull ImageView filterItemAllSelected,
      @NonNull TextView filterItemAllText, @NonNull FrameLayout filterItemNew,
      @NonNull ImageView filterItemNewSelected, @NonNull TextView filterItemNewText,
      @NonNull FrameLayout filterItemRecentComment,
      @NonNull ImageView filterItemRecentCommentSelected,
      @NonNull TextView filterItemRecentCommentText, @NonNull FrameLayout filterItemRecentHot,
      @NonNull ImageView filterItemRecentHotSelected, @NonNull TextView filterItemRecentHotText,
      @NonNull FrameLayout stateLayout, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull LinearLayoutCompat toolbarRightView,
      @NonNull ImageView toolbarSearch, @NonNull ImageView toolbarShare,
      @NonNull TextView toolbarTitle, @NonNull ConstraintLayout topContainer,
      @NonNull LinearLayout topLayout, @NonNull AvatarWithVView userAvatar,
      @NonNull FollowVMButton userFollowButton, @NonNull CompoundDrawablesTextView userNickname,
      @NonNull FrameLayout videoDetailShareLayout) {
    // The parameter is named rootView but is stored as root, the field getRoot returns.
    this.root = rootView;
    this.barOrder = barOrder;
    this.barSearch = barSearch;
    this.bookmarkArticleAppbar = bookmarkArticleAppbar;
    this.bookmarkArticleCollapsingToolbar = bookmarkArticleCollapsingToolbar;
    this.bookmarkLike = bookmarkLike;
    this.bookmarksEmptyLayout = bookmarksEmptyLayout;
    this.bookmarksEmptyTv = bookmarksEmptyTv;
    this.bookmarksRecyclerview = bookmarksRecyclerview;
    this.bookmarksRefreshLayout = bookmarksRefreshLayout;
    this.brief = brief;
    this.commentCount = commentCount;
    this.commentInput = commentInput;
    this.commentView = commentView;
    this.cover = cover;
    this.coverMask = coverMask;
    this.description = description;
    this.filter = filter;
    this.filterContainer = filterContainer;
    this.filterItemAll = filterItemAll;
    this.filterItemAllSelected = filterItemAllSelected;
    this.filterItemAllText = filterItemAllText;
    this.filterItemNew = filterItemNew;
    this.filterItemNewSelected = filterItemNewSelected;
    this.filterItemNewText = filterItemNewText;
    this.filterItemRecentComment = filterItemRecentComment;
    this.filterItemRecentCommentSelected = filterItemRecentCommentSelected;
    this.filterItemRecentCommentText = filterItemRecentCommentText;
    this.filterItemRecentHot = filterItemRecentHot;
    this.filterItemRecentHotSelected = filterItemRecentHotSelected;
    this.filterItemRecentHotText = filterItemRecentHotText;
    this.stateLayout = stateLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarRightView = toolbarRightView;
    this.toolbarSearch = toolbarSearch;
    this.toolbarShare = toolbarShare;
    this.toolbarTitle = toolbarTitle;
    this.topContainer = topContainer;
    this.topLayout = topLayout;
    this.userAvatar = userAvatar;
    this.userFollowButton = userFollowButton;
    this.userNickname = userNickname;
    this.videoDetailShareLayout = videoDetailShareLayout;
  }

  /**
   * Returns the same FrameLayout on every call; it is the inflated layout's top view itself, not a
   * child found by ID.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and no attaching, so the result is a detached view tree; with no
   * parent the inflater has nothing to build the root's layout parameters from, so those come only
   * from whatever container the root is later added to.
   */
  @NonNull
  public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
   * then called on it and a null parent throws NullPointerException there. Passing a parent with
   * attachToParent false still lets the inflater give the root layout parameters of the parent's
   * kind without adding it.
   */
  @NonNull
  public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false even when attaching is requested; attaching is done by
    // hand below so that this call returns the layout's own root, which bind needs, rather than
    // the parent that inflating with attachToRoot true would return.
    View root = inflater.inflate(R.layout.activity_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout with all 44 IDs beneath it. Each lookup's result is cast to its
   * declared local type, so a view of another class under a matching ID throws ClassCastException
   * at that assignment instead of breaking out of the block.
   */
  @NonNull
  public static ActivityBookmarkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported after the block.
    int id;
    // The labeled block stands in for nested ifs: any break jumps straight past the return to the
    // error code below, and id still holds the ID of the lookup that just failed because it is
    // assigned before each search.
    missingId: {
      // Order matters only for error reporting: with two views missing, the one earlier in this
      // sequence is the one named, e.g. if both bar_search and toolbar are absent the message
      // names bar_search.
      id = R.id.bar_order;
      // findChildViewById searches the descendants of rootView, not rootView itself, so each of
      // these IDs must sit below the root; null means no such descendant exists.
      TextView barOrder = ViewBindings.findChildViewById(rootView, id);
      if (barOrder == null) {
        break missingId;
      }

      id = R.id.bar_search;
      ImageView barSearch = ViewBindings.findChildViewById(rootView, id);
      if (barSearch == null) {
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

      id = R.id.bookmark_like;
      BookmarkSubscribeButtonView bookmarkLike = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkLike == null) {
        break missingId;
      }

      id = R.id.bookmarks_empty_layout;
      FrameLayout bookmarksEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksEmptyLayout == null) {
        break missingId;
      }

      id = R.id.bookmarks_empty_tv;
      TextView bookmarksEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksEmptyTv == null) {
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

      id = R.id.brief;
      RankExpandTextView brief = ViewBindings.findChildViewById(rootView, id);
      if (brief == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_input;
      TextView commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comment_view;
      LinearLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_mask;
      RoundRectImageView coverMask = ViewBindings.findChildViewById(rootView, id);
      if (coverMask == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.filter;
      LinearLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FrameLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      // Each filter group is looked up container first, then its Selected image, then its Text
      // view, so a group that lacks several of its views is reported under the first of those
      // three IDs.
      id = R.id.filter_item_all;
      FrameLayout filterItemAll = ViewBindings.findChildViewById(rootView, id);
      if (filterItemAll == null) {
        break missingId;
      }

      id = R.id.filter_item_all_selected;
      ImageView filterItemAllSelected = ViewBindings.findChildViewById(rootView, id);
      if (filterItemAllSelected == null) {
        break missingId;
      }

      id = R.id.filter_item_all_text;
      TextView filterItemAllText = ViewBindings.findChildViewById(rootView, id);
      if (filterItemAllText == null) {
        break missingId;
      }

      id = R.id.filter_item_new;
      FrameLayout filterItemNew = ViewBindings.findChildViewById(rootView, id);
      if (filterItemNew == null) {
        break missingId;
      }

      id = R.id.filter_item_new_selected;
      ImageView filterItemNewSelected = ViewBindings.findChildViewById(rootView, id);
      if (filterItemNewSelected == null) {
        break missingId;
      }

      id = R.id.filter_item_new_text;
      TextView filterItemNewText = ViewBindings.findChildViewById(rootView, id);
      if (filterItemNewText == null) {
        break missingId;
      }

      id = R.id.filter_item_recent_comment;
      FrameLayout filterItemRecentComment = ViewBindings.findChildViewById(rootView, id);
      if (filterItemRecentComment == null) {
        break missingId;
      }

      id = R.id.filter_item_recent_comment_selected;
      ImageView filterItemRecentCommentSelected = ViewBindings.findChildViewById(rootView, id);
      if (filterItemRecentCommentSelected == null) {
        break missingId;
      }

      id = R.id.filter_item_recent_comment_text;
      TextView filterItemRecentCommentText = ViewBindings.findChildViewById(rootView, id);
      if (filterItemRecentCommentText == null) {
        break missingId;
      }

      id = R.id.filter_item_recent_hot;
      FrameLayout filterItemRecentHot = ViewBindings.findChildViewById(rootView, id);
      if (filterItemRecentHot == null) {
        break missingId;
      }

      id = R.id.filter_item_recent_hot_selected;
      ImageView filterItemRecentHotSelected = ViewBindings.findChildViewById(rootView, id);
      if (filterItemRecentHotSelected == null) {
        break missingId;
      }

      id = R.id.filter_item_recent_hot_text;
      TextView filterItemRecentHotText = ViewBindings.findChildViewById(rootView, id);
      if (filterItemRecentHotText == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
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

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_right_view;
      LinearLayoutCompat toolbarRightView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightView == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      ImageView toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_share;
      ImageView toolbarShare = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShare == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AvatarWithVView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_follow_button;
      FollowVMButton userFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (userFollowButton == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      CompoundDrawablesTextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // This is the last lookup; getting past it is the only way to the return below, so reaching
      // that return means all 44 locals are non-null.
      id = R.id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      // The cast of rootView to FrameLayout happens only here, after every child was found, so a
      // root of another type fails with ClassCastException rather than the missing-view message,
      // and only once all children exist.
      return new ActivityBookmarkBinding((FrameLayout) rootView, barOrder, barSearch,
          bookmarkArticleAppbar, bookmarkArticleCollapsingToolbar, bookmarkLike,
          bookmarksEmptyLayout, bookmarksEmptyTv, bookmarksRecyclerview, bookmarksRefreshLayout,
          brief, commentCount, commentInput, commentView, cover, coverMask, description, filter,
          filterContainer, filterItemAll, filterItemAllSelected, filterItemAllText, filterItemNew,
          filterItemNewSelected, filterItemNewText, filterItemRecentComment,
          filterItemRecentCommentSelected, filterItemRecentCommentText, filterItemRecentHot,
          filterItemRecentHotSelected, filterItemRecentHotText, stateLayout, title, toolbar,
          toolbarBack, toolbarRightView, toolbarSearch, toolbarShare, toolbarTitle, topContainer,
          topLayout, userAvatar, userFollowButton, userNickname, videoDetailShareLayout);
    }
    // Reached only through a break; getResourceName turns the int ID into its full
    // package:type/entry name, e.g. a failure at the toolbar_share lookup yields a name ending in
    // id/toolbar_share.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so callers that want to handle a layout
    // missing one of these views must catch that type; concat simply appends the resolved name to
    // the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
