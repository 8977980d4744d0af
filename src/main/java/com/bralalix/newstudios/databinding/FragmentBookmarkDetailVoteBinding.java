/*
 * Inflates the fragment_bookmark_detail_vote layout and exposes 29 of its descendant views as
 * final fields, along with the FrameLayout root, so callers can reach them without their own id
 * lookups. Both inflate overloads end in bind, and bind is the only path to the private
 * constructor. bind looks up every required id in a fixed order and either builds the object with
 * all views found or throws, so an existing instance never holds a null view. The binding keeps no
 * state besides these references, which are set once.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.ns.module.common.views.FollowVMButton;
import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.rank.RankExpandTextView;
import com.bralalix.newstudios.userinfo.bookmark.BookmarkSubscribeButtonView;

public final class FragmentBookmarkDetailVoteBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out only through getRoot. bind casts the
   * passed view to FrameLayout, so a layout whose root is another type fails with
   * ClassCastException once the child lookups have succeeded.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView barSearch;

  @NonNull
  public final TextView bookmarkActivityDetail;

  @NonNull
  public final AppBarLayout bookmarkArticleAppbar;

  @NonNull
  public final CollapsingToolbarLayout bookmarkArticleCollapsingToolbar;

  @NonNull
  public final BookmarkSubscribeButtonView bookmarkLike;

  @NonNull
  public final TextView bookmarkShare;

  @NonNull
  public final RankExpandTextView brief;

  @NonNull
  public final FrameLayout commentView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final RoundRectImageView coverMask;

  @NonNull
  public final TextView fakeToolbarTitle;

  @NonNull
  public final TabLayout tabLayout;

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

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so instances come only from bind. bind passes the views by position, and many
   * parameters share a type (ImageView, TextView), so a mismatch between this list and the call in
   * bind can put a view in the wrong field and still compile.
   */
  private FragmentBookmarkDetailVoteBinding(@NonNull FrameLayout rootView, @NonNull ImageView barSearch,
      @NonNull TextView bookmarkActivityDetail, @NonNull AppBarLayout bookmarkArticleAppbar,
      @NonNull CollapsingToolbarLayout bookmarkArticleCollapsingToolbar,
      @NonNull BookmarkSubscribeButtonView bookmarkLike, @NonNull TextView bookmarkShare,
      @NonNull RankExpandTextView brief, @NonNull FrameLayout commentView, @NonNull ImageView cover,
      @NonNull RoundRectImageView coverMask, @NonNull TextView fakeToolbarTitle,
      @NonNull TabLayout tabLayout, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull LinearLayoutCompat toolbarRightView,
      @NonNull ImageView toolbarSearch, @NonNull ImageView toolbarShare,
      @NonNull ImageView toolbarSubmitArticleIcon,
      @NonNull LinearLayout toolbarSubmitArticleLayout,
      @NonNull ImageView toolbarSubmitArticleText, @NonNull TextView toolbarTitle,
      @NonNull ConstraintLayout topContainer, @NonNull LinearLayout topLayout,
      @NonNull AvatarWithVView userAvatar, @NonNull FollowVMButton userFollowButton,
      @NonNull CompoundDrawablesTextView userNickname, @NonNull FrameLayout videoDetailShareLayout,
      @NonNull ViewPager viewpager) {
    this.root = rootView;
    this.barSearch = barSearch;
    this.bookmarkActivityDetail = bookmarkActivityDetail;
    this.bookmarkArticleAppbar = bookmarkArticleAppbar;
    this.bookmarkArticleCollapsingToolbar = bookmarkArticleCollapsingToolbar;
    this.bookmarkLike = bookmarkLike;
    this.bookmarkShare = bookmarkShare;
    this.brief = brief;
    this.commentView = commentView;
    this.cover = cover;
    this.coverMask = coverMask;
    this.fakeToolbarTitle = fakeToolbarTitle;
    this.tabLayout = tabLayout;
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
    this.viewpager = viewpager;
  }

  /**
   * Covariant override of ViewBinding.getRoot: it returns FrameLayout rather than View, so callers
   * need no cast, and it is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes get no parent to
   * build layout params from; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static FragmentBookmarkDetailVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. With
   * false, a null parent behaves like the one-argument overload.
   */
  @NonNull
  public static FragmentBookmarkDetailVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent's type while still returning the layout root. Attaching is left to addView
    // below.
    View root = inflater.inflate(R.layout.fragment_bookmark_detail_vote, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing id, the view stays added
    // to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree, including one inflated elsewhere; rootView must be a FrameLayout with
   * every required id beneath it. ViewBindings.findChildViewById returns null when no view with
   * the id is found, and each null leaves the block through break.
   */
  @NonNull
  public static FragmentBookmarkDetailVoteBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // The label lets one break skip the return from any of the 29 checks, so the code after the
    // block runs only when a view is missing.
    missingId: {
      // id is set before each lookup so that at a break it still holds the id that failed. Setting
      // it after the lookup would report the previous id instead.
      id = R.id.bar_search;
      // The result is cast to the local's declared type, so a view that has this id but is of
      // another class throws ClassCastException instead of reaching the break.
      ImageView barSearch = ViewBindings.findChildViewById(rootView, id);
      if (barSearch == null) {
        break missingId;
      }

      // Example: if bar_search is found but bookmark_activity_detail is not, id is
      // R.id.bookmark_activity_detail at the break, the remaining 27 lookups never run, and the
      // message names that id.
      id = R.id.bookmark_activity_detail;
      TextView bookmarkActivityDetail = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkActivityDetail == null) {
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

      id = R.id.bookmark_share;
      TextView bookmarkShare = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkShare == null) {
        break missingId;
      }

      id = R.id.brief;
      RankExpandTextView brief = ViewBindings.findChildViewById(rootView, id);
      if (brief == null) {
        break missingId;
      }

      id = R.id.comment_view;
      FrameLayout commentView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.fake_toolbar_title;
      TextView fakeToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      // viewpager is checked last, so reaching the return below means all 29 lookups returned
      // non-null views.
      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Arguments follow the lookup order, which is also the field order. The cast to FrameLayout
      // is the only check made on rootView itself.
      return new FragmentBookmarkDetailVoteBinding((FrameLayout) rootView, barSearch,
          bookmarkActivityDetail, bookmarkArticleAppbar, bookmarkArticleCollapsingToolbar,
          bookmarkLike, bookmarkShare, brief, commentView, cover, coverMask, fakeToolbarTitle,
          tabLayout, title, toolbar, toolbarBack, toolbarRightView, toolbarSearch, toolbarShare,
          toolbarSubmitArticleIcon, toolbarSubmitArticleLayout, toolbarSubmitArticleText,
          toolbarTitle, topContainer, topLayout, userAvatar, userFollowButton, userNickname,
          videoDetailShareLayout, viewpager);
    }
    // getResourceName turns the int id into its full resource name, in package:type/entry form, so
    // the message names the view; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or an
    // exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
