/*
 * Binds the views of the fragment_bookmark_detail_normal layout to typed, final public fields so
 * callers can reach them without repeated findViewById calls. Either inflate overload inflates the
 * layout and passes the root to bind. bind looks up each child by id in a fixed order, stops at
 * the first one that is absent, and otherwise hands every reference to the private constructor,
 * which only stores them. getRoot then returns the stored FrameLayout root. An instance holds no
 * other state and never changes after construction, so one binding serves for the lifetime of the
 * inflated view tree.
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
import com.google.android.material.tabs.TabLayout;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.ns.module.common.views.FollowVMButton;
import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.rank.RankExpandTextView;
import com.bralalix.newstudios.userinfo.bookmark.BookmarkSubscribeButtonView;

public final class FragmentBookmarkDetailNormalBinding implements ViewBinding {
  /**
   * The root of the inflated layout, exposed only through getRoot. bind casts the view it receives
   * to FrameLayout before storing it here, so a binding exists only when the layout's top element
   * is a FrameLayout or a subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView barOrder;

  @NonNull
  public final ImageView barSearch;

  @NonNull
  public final AppBarLayout bookmarkArticleAppbar;

  @NonNull
  public final CollapsingToolbarLayout bookmarkArticleCollapsingToolbar;

  /**
   * Each field's declared type is also the type bind asks findChildViewById for. The view under
   * this id must therefore be a BookmarkSubscribeButtonView or a subclass of it.
   */
  @NonNull
  public final BookmarkSubscribeButtonView bookmarkLike;

  @NonNull
  public final CanForbidRecyclerView bookmarksRecyclerview;

  /**
   * The binding only stores references to this view and the recycler view above it. It sets no
   * adapter, listener or state on either, so all setup belongs to the code that uses the binding.
   */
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
  public final TextView fakeToolbarTitle;

  @NonNull
  public final LinearLayout filter;

  @NonNull
  public final FrameLayout filterContainer;

  /**
   * Five filter groups follow here: All, Big, New, RecentComment and RecentHot. Each group binds
   * three views from ids that share a prefix: a FrameLayout, an ImageView whose id ends in
   * _selected, and a TextView whose id ends in _text.
   */
  @NonNull
  public final FrameLayout filterItemAll;

  @NonNull
  public final ImageView filterItemAllSelected;

  @NonNull
  public final TextView filterItemAllText;

  @NonNull
  public final FrameLayout filterItemBig;

  @NonNull
  public final ImageView filterItemBigSelected;

  @NonNull
  public final TextView filterItemBigText;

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
  public final ConstraintLayout orderFilterTitle;

  @NonNull
  public final TabLayout relateContainerTab;

  @NonNull
  public final LinearLayout relateTab;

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
  public final ImageView toolbarSubmitArticleIcon;

  @NonNull
  public final LinearLayout toolbarSubmitArticleLayout;

  @NonNull
  public final ImageView toolbarSubmitArticleText;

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
   * The constructor is private, so the only way to get an instance is through bind, directly or
   * through inflate, and bind has checked every argument first. The parameter list, the field
   * list, the assignments and the argument list in bind all follow the same order. Adding or
   * removing a view means changing all four together.
   */
  private FragmentBookmarkDetailNormalBinding(@NonNull FrameLayout rootView,
      @NonNull TextView barOrder, @NonNull ImageView barSearch,
      @NonNull AppBarLayout bookmarkArticleAppbar,
      @NonNull CollapsingToolbarLayout bookmarkArticleCollapsingToolbar,
      @NonNull BookmarkSubscribeButtonView bookmarkLike,
      @NonNull CanForbidRecyclerView bookmarksRecyclerview,
      @NonNull MagicRefreshLayout bookmarksRefreshLayout, @NonNull RankExpandTextView brief,
      @NonNull TextView commentCount, @NonNull TextView commentInput,
      @NonNull LinearLayout commentView, @NonNull ImageView cover,
      @NonNull RoundRectImageView coverMask, @NonNull TextView description,
      @NonNull TextView fakeToolbarTitle, @NonNull LinearLayout filter,
      @NonNull FrameLayout filterContainer, @NonNull FrameLayout filterItemAll,
      @NonNull ImageView filterItemAllSelected, @NonNull TextView filterItemAllText,
      @NonNull FrameLayout filterItemBig, @NonNull ImageView filterItemBigSelected,
      @NonNull TextView filterItemBigText, @NonNull FrameLayout filterItemNew,
      @NonNull ImageView filterItemNewSelected, @NonNull TextView filterItemNewText,
      @NonNull FrameLayout filterItemRecentComment,
      @NonNull ImageView filterItemRecentCommentSelected,
      @NonNull TextView filterItemRecentCommentText, @NonNull FrameLayout filterItemRecentHot,
      @NonNull ImageView filterItemRecentHotSelected, @NonNull TextView filterItemRecentHotText,
      @NonNull ConstraintLayout orderFilterTitle, @NonNull TabLayout relateContainerTab,
      @NonNull LinearLayout relateTab, @NonNull FrameLayout stateLayout, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBack,
      @NonNull LinearLayoutCompat toolbarRightView, @NonNull ImageView toolbarSearch,
      @NonNull ImageView toolbarShare, @NonNull ImageView toolbarSubmitArticleIcon,
      @NonNull LinearLayout toolbarSubmitArticleLayout,
      @NonNull ImageView toolbarSubmitArticleText, @NonNull TextView toolbarTitle,
      @NonNull ConstraintLayout topContainer, @NonNull LinearLayout topLayout,
      @NonNull AvatarWithVView userAvatar, @NonNull FollowVMButton userFollowButton,
      @NonNull CompoundDrawablesTextView userNickname,
      @NonNull FrameLayout videoDetailShareLayout) {
    // These are plain assignments with no checks of their own. Null safety rests entirely on the
    // tests in bind that run before this call.
    this.rootView = rootView;
    this.barOrder = barOrder;
    this.barSearch = barSearch;
    this.bookmarkArticleAppbar = bookmarkArticleAppbar;
    this.bookmarkArticleCollapsingToolbar = bookmarkArticleCollapsingToolbar;
    this.bookmarkLike = bookmarkLike;
    this.bookmarksRecyclerview = bookmarksRecyclerview;
    this.bookmarksRefreshLayout = bookmarksRefreshLayout;
    this.brief = brief;
    this.commentCount = commentCount;
    this.commentInput = commentInput;
    this.commentView = commentView;
    this.cover = cover;
    this.coverMask = coverMask;
    this.description = description;
    this.fakeToolbarTitle = fakeToolbarTitle;
    this.filter = filter;
    this.filterContainer = filterContainer;
    this.filterItemAll = filterItemAll;
    this.filterItemAllSelected = filterItemAllSelected;
    this.filterItemAllText = filterItemAllText;
    this.filterItemBig = filterItemBig;
    this.filterItemBigSelected = filterItemBigSelected;
    this.filterItemBigText = filterItemBigText;
    this.filterItemNew = filterItemNew;
    this.filterItemNewSelected = filterItemNewSelected;
    this.filterItemNewText = filterItemNewText;
    this.filterItemRecentComment = filterItemRecentComment;
    this.filterItemRecentCommentSelected = filterItemRecentCommentSelected;
    this.filterItemRecentCommentText = filterItemRecentCommentText;
    this.filterItemRecentHot = filterItemRecentHot;
    this.filterItemRecentHotSelected = filterItemRecentHotSelected;
    this.filterItemRecentHotText = filterItemRecentHotText;
    this.orderFilterTitle = orderFilterTitle;
    this.relateContainerTab = relateContainerTab;
    this.relateTab = relateTab;
    this.stateLayout = stateLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarRightView = toolbarRightView;
    this.toolbarSearch = toolbarSearch;
    this.toolbarShare = toolbarShare;
    this.toolbarSubmitArticleIcon = toolbarSubmitArticleIcon;
    this.toolbarSubmitArticleLayout = toolbarSubmitArticleLayout;
    this.toolbarSubmitArticleText = toolbarSubmitArticleText;
    this.toolbarTitle = toolbarTitle;
    this.topContainer = topContainer;
    this.topLayout = topLayout;
    this.userAvatar = userAvatar;
    this.userFollowButton = userFollowButton;
    this.userNickname = userNickname;
    this.videoDetailShareLayout = videoDetailShareLayout;
  }

  /**
   * Narrows the View return type declared by ViewBinding to FrameLayout, which Java allows as a
   * covariant override. Callers can then use FrameLayout methods without a cast. The same object
   * is returned on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and attaches nothing. Because LayoutInflater gets no parent, it
   * generates no LayoutParams for the root, so whoever adds the root to a container must supply
   * them.
   */
  @NonNull
  public static FragmentBookmarkDetailNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is called on it
   * directly and a null parent throws NullPointerException there.
   */
  @NonNull
  public static FragmentBookmarkDetailNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater always gets false here, even when attachToParent is true. Passing parent
    // still lets the inflater build the root's LayoutParams from it. Attaching inside inflate
    // would instead make it return the parent rather than the layout's own root, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_bookmark_detail_normal, parent, false);
    if (attachToParent) {
      // The root is added here, after inflation, so the view handed to bind is still the layout
      // root and not the parent. addView keeps the LayoutParams that the inflater generated from
      // this same parent.
      parent.addView(root);
    }
    // bind runs after the optional attach. If a required view is missing, the exception is thrown
    // while the root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on a view that was already inflated from this layout, for example one a fragment
   * received in onViewCreated, and does no inflating of its own. It throws NullPointerException
   * naming the first missing id. It throws ClassCastException if a found view, or the root, is of
   * a different type than declared.
   */
  @NonNull
  public static FragmentBookmarkDetailNormalBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup uses the labeled block to jump straight past the return to the error path
    // below. id is declared outside the block so its value survives the jump.
    missingId: {
      // id is reassigned before every lookup, so at any break it holds the id that was just
      // searched. For example, if bar_order is found but bar_search is not, id equals
      // R.id.bar_search when control leaves the block.
      id = R.id.bar_order;
      // findChildViewById is generic, so the type it returns comes from the variable it is
      // assigned to. If a view with this id exists but is not a TextView, the implicit cast throws
      // ClassCastException at this assignment instead of breaking to the error path.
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

      // A null result means only that no view with this id was found inside rootView. The view's
      // visibility, and whether it is attached to a window, play no part in the check.
      id = R.id.bookmark_like;
      BookmarkSubscribeButtonView bookmarkLike = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkLike == null) {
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

      id = R.id.fake_toolbar_title;
      TextView fakeToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbarTitle == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent only the earliest one is
      // reported. If both filter and toolbar are missing, the break happens at filter and the
      // message names filter. Fixing that and running again would then report toolbar.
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

      // Each filter group is checked container first, then its selected image, then its text view.
      // A group that is missing only its text therefore reports the id ending in _text.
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

      id = R.id.filter_item_big;
      FrameLayout filterItemBig = ViewBindings.findChildViewById(rootView, id);
      if (filterItemBig == null) {
        break missingId;
      }

      id = R.id.filter_item_big_selected;
      ImageView filterItemBigSelected = ViewBindings.findChildViewById(rootView, id);
      if (filterItemBigSelected == null) {
        break missingId;
      }

      id = R.id.filter_item_big_text;
      TextView filterItemBigText = ViewBindings.findChildViewById(rootView, id);
      if (filterItemBigText == null) {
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

      id = R.id.order_filter_title;
      ConstraintLayout orderFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderFilterTitle == null) {
        break missingId;
      }

      id = R.id.relate_container_tab;
      TabLayout relateContainerTab = ViewBindings.findChildViewById(rootView, id);
      if (relateContainerTab == null) {
        break missingId;
      }

      id = R.id.relate_tab;
      LinearLayout relateTab = ViewBindings.findChildViewById(rootView, id);
      if (relateTab == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // An id that occurs more than once in the layout is not reported. Whichever match the search
      // reaches first is the one bound.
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

      id = R.id.toolbar_submit_article_icon;
      ImageView toolbarSubmitArticleIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubmitArticleIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_submit_article_layout;
      LinearLayout toolbarSubmitArticleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubmitArticleLayout == null) {
        break missingId;
      }

      // The variable's type decides the cast, as for every other lookup. The view under this id
      // must be an ImageView or a subclass of it.
      id = R.id.toolbar_submit_article_text;
      ImageView toolbarSubmitArticleText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubmitArticleText == null) {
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

      // This is the last lookup. Reaching the return below means none of the breaks ran and every
      // required view was found.
      id = R.id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found. A root of the wrong type
      // therefore shows up as ClassCastException rather than as a missing-view message, and only
      // when all children exist.
      return new FragmentBookmarkDetailNormalBinding((FrameLayout) rootView, barOrder, barSearch,
          bookmarkArticleAppbar, bookmarkArticleCollapsingToolbar, bookmarkLike,
          bookmarksRecyclerview, bookmarksRefreshLayout, brief, commentCount, commentInput,
          commentView, cover, coverMask, description, fakeToolbarTitle, filter, filterContainer,
          filterItemAll, filterItemAllSelected, filterItemAllText, filterItemBig,
          filterItemBigSelected, filterItemBigText, filterItemNew, filterItemNewSelected,
          filterItemNewText, filterItemRecentComment, filterItemRecentCommentSelected,
          filterItemRecentCommentText, filterItemRecentHot, filterItemRecentHotSelected,
          filterItemRecentHotText, orderFilterTitle, relateContainerTab, relateTab, stateLayout,
          title, toolbar, toolbarBack, toolbarRightView, toolbarSearch, toolbarShare,
          toolbarSubmitArticleIcon, toolbarSubmitArticleLayout, toolbarSubmitArticleText,
          toolbarTitle, topContainer, topLayout, userAvatar, userFollowButton, userNickname,
          videoDetailShareLayout);
    }
    // This resolves the failing id to its full resource name, such as
    // "com.bralalix.newstudios:id/bar_order", so the message names the view and not the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // This throw is reached only through a break, because the successful path returns inside the
    // block. The String local named missingId does not clash with the block label of the same
    // name, since Java keeps labels and variables in separate namespaces. getResourceName throws
    // Resources.NotFoundException if the id cannot be resolved, and that exception would then
    // replace this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
